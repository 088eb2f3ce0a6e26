// Stand-in for the video-effect library (not served here): its filter types, each carrying the ffmpeg
// filter that does its effect; frames are not drawn through OpenGL.
package com.marvhong.videoeffect.filter;

public class GlTemperatureFilter extends GlFilter {
    @Override
    public String getFfmpegFilter() {
        return "colortemperature=temperature=4000:pl=1";
    }
}
