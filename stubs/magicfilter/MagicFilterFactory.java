// Stand-in for the video-effect library (not served here): its filter types, each carrying the ffmpeg
// filter that does its effect; frames are not drawn through OpenGL.
package magicfilter;

import com.marvhong.videoeffect.R;
import com.marvhong.videoeffect.filter.GlFilter;
import com.marvhong.videoeffect.filter.GlInvertFilter;
import com.marvhong.videoeffect.filter.GlSepiaFilter;
import com.marvhong.videoeffect.filter.GlBlackAndWhiteFilter;
import com.marvhong.videoeffect.filter.GlTemperatureFilter;
import com.marvhong.videoeffect.filter.GlOverlayFilter;
import com.marvhong.videoeffect.filter.GlBarrelBlurFilter;
import com.marvhong.videoeffect.filter.GlPosterizeFilter;
import com.marvhong.videoeffect.filter.GlContrastFilter;
import com.marvhong.videoeffect.filter.GlGammaFilter;
import com.marvhong.videoeffect.filter.GlHueFilter;
import com.marvhong.videoeffect.filter.GlCrossProcessFilter;
import com.marvhong.videoeffect.filter.GlGrayscaleFilter;
import com.marvhong.videoeffect.filter.GlCgaColorspaceFilter;
import com.marvhong.videoeffect.filter.GlSketchFilter;

import filtermanager.FilterManager;

public final class MagicFilterFactory {
    private MagicFilterFactory() {
    }

    /** The filter of the type that FilterManager has selected. */
    public static GlFilter getFilter() {
        switch (FilterManager.getInstance().getSelected()) {
            case INVERT:
                return new GlInvertFilter();
            case SEPIA:
                return new GlSepiaFilter();
            case BLACKANDWHITE:
                return new GlBlackAndWhiteFilter();
            case TEMPERATURE:
                return new GlTemperatureFilter();
            case OVERLAY:
                return new GlOverlayFilter();
            case BARRELBLUR:
                return new GlBarrelBlurFilter();
            case POSTERIZE:
                return new GlPosterizeFilter();
            case CONTRAST:
                return new GlContrastFilter();
            case GAMMA:
                return new GlGammaFilter();
            case HUE:
                return new GlHueFilter();
            case CROSSPROCESS:
                return new GlCrossProcessFilter();
            case GRAYSCALE:
                return new GlGrayscaleFilter();
            case CGACOLORSPACE:
                return new GlCgaColorspaceFilter();
            case SKETCH:
                return new GlSketchFilter();
            default:
                return new GlFilter();
        }
    }

    public static int getIconRes(MagicFilterType type) {
        return type.iconRes;
    }

    public static int getNameRes(MagicFilterType type) {
        return type.nameRes;
    }
}
