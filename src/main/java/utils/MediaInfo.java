package utils;

import android.media.MediaMetadataRetriever;

/**
 * What the platform's media retriever knows of a file.
 */
public final class MediaInfo {
    private MediaInfo() {
    }

    /** Length in milliseconds, or 0 when the file can't be read. */
    public static long durationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException | RuntimeException e) {
                // Nothing was opened.
            }
        }
    }
}
