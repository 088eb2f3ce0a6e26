// Stand-in for ExoPlayer 2 (not served here): a media format's description, the fields the track
// labels read; -1 or null where a value is not known.
package com.google.android.exoplayer2;

public final class Format {
    public String label;
    public String language;
    public int roleFlags;
    public int bitrate = -1;
    public String codecs;
    public String sampleMimeType;
    public int width = -1;
    public int height = -1;
    public int channelCount = -1;
    public int sampleRate = -1;
}
