// Stand-in for the video-effect library (not served here): its filter types, each carrying the ffmpeg
// filter that does its effect; frames are not drawn through OpenGL.
package com.marvhong.videoeffect.filter;

public class GlBarrelBlurFilter extends GlFilter {
    @Override
    public String getFfmpegFilter() {
        return "lenscorrection=k1=0.2:k2=0.2,boxblur=2";
    }
}
