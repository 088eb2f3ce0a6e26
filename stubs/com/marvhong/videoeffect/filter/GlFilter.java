// Stand-in for the video-effect library (not served here): its filter types, each carrying the ffmpeg
// filter that does its effect; frames are not drawn through OpenGL.
package com.marvhong.videoeffect.filter;

/** A filter that leaves the picture as it is. */
public class GlFilter {
    /** The ffmpeg video filter that does this effect. */
    public String getFfmpegFilter() {
        return "null";
    }
}
