// Stand-in for ExoPlayer 2 (not served here): track types (2 video, 1 audio, 3 text, -1 unknown)
// and the media MIME types of RFC 6381 codec strings.
package com.google.android.exoplayer2.util;

public final class MimeTypes {
    private MimeTypes() {
    }

    public static int getTrackType(String mimeType) {
        if (mimeType == null) {
            return -1;
        } else if (mimeType.startsWith("video/")) {
            return 2;
        } else if (mimeType.startsWith("audio/")) {
            return 1;
        } else if (mimeType.startsWith("text/") || mimeType.startsWith("application/x-subrip")) {
            return 3;
        }
        // Other application/ types such as TTML or CEA-608 give -1 here, while ExoPlayer counts
        // them as text.
        return -1;
    }

    public static String getVideoMediaMimeType(String codecs) {
        return findMimeType(codecs, 2);
    }

    public static String getAudioMediaMimeType(String codecs) {
        return findMimeType(codecs, 1);
    }

    private static String findMimeType(String codecs, int trackType) {
        if (codecs == null) {
            return null;
        }
        for (String codec : codecs.split(",")) {
            String mimeType = getMediaMimeType(codec.trim());
            if (mimeType != null && getTrackType(mimeType) == trackType) {
                return mimeType;
            }
        }
        return null;
    }

    private static String getMediaMimeType(String codec) {
        String name = codec.toLowerCase();
        if (name.startsWith("avc1") || name.startsWith("avc3")) {
            return "video/avc";
        } else if (name.startsWith("hev1") || name.startsWith("hvc1")) {
            return "video/hevc";
        } else if (name.startsWith("vp9") || name.startsWith("vp09")) {
            return "video/x-vnd.on2.vp9";
        } else if (name.startsWith("vp8") || name.startsWith("vp08")) {
            return "video/x-vnd.on2.vp8";
        } else if (name.startsWith("av01")) {
            return "video/av01";
        } else if (name.startsWith("mp4a")) {
            return "audio/mp4a-latm";
        } else if (name.startsWith("ac-3")) {
            return "audio/ac3";
        } else if (name.startsWith("ec-3")) {
            return "audio/eac3";
        } else if (name.startsWith("opus")) {
            return "audio/opus";
        } else if (name.startsWith("flac")) {
            return "audio/flac";
        }
        return null;
    }
}
