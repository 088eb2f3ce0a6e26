// Stand-in for the video-effect library (not served here): its filter types, each carrying the ffmpeg
// filter that does its effect; frames are not drawn through OpenGL.
package com.marvhong.videoeffect.filter;

public class GlSepiaFilter extends GlFilter {
    @Override
    public String getFfmpegFilter() {
        return "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131";
    }
}
