// Stand-in for the video-effect library (not served here): its filter types, each carrying the ffmpeg
// filter that does its effect; frames are not drawn through OpenGL.
package com.marvhong.videoeffect.filter;

public class GlCgaColorspaceFilter extends GlFilter {
    @Override
    public String getFfmpegFilter() {
        return "lutrgb=r='if(gt(val,127),255,0)':g='if(gt(val,127),255,0)':b='if(gt(val,127),255,0)'";
    }
}
