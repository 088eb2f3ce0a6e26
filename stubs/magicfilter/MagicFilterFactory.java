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
        switch (type) {
            case INVERT:
                return R.drawable.filter_invert;
            case SEPIA:
                return R.drawable.filter_sepia;
            case BLACKANDWHITE:
                return R.drawable.filter_blackandwhite;
            case TEMPERATURE:
                return R.drawable.filter_temperature;
            case OVERLAY:
                return R.drawable.filter_overlay;
            case BARRELBLUR:
                return R.drawable.filter_barrelblur;
            case POSTERIZE:
                return R.drawable.filter_posterize;
            case CONTRAST:
                return R.drawable.filter_contrast;
            case GAMMA:
                return R.drawable.filter_gamma;
            case HUE:
                return R.drawable.filter_hue;
            case CROSSPROCESS:
                return R.drawable.filter_crossprocess;
            case GRAYSCALE:
                return R.drawable.filter_grayscale;
            case CGACOLORSPACE:
                return R.drawable.filter_cgacolorspace;
            case SKETCH:
                return R.drawable.filter_sketch;
            default:
                return R.drawable.filter_none;
        }
    }

    public static int getNameRes(MagicFilterType type) {
        switch (type) {
            case INVERT:
                return R.string.filter_invert;
            case SEPIA:
                return R.string.filter_sepia;
            case BLACKANDWHITE:
                return R.string.filter_blackandwhite;
            case TEMPERATURE:
                return R.string.filter_temperature;
            case OVERLAY:
                return R.string.filter_overlay;
            case BARRELBLUR:
                return R.string.filter_barrelblur;
            case POSTERIZE:
                return R.string.filter_posterize;
            case CONTRAST:
                return R.string.filter_contrast;
            case GAMMA:
                return R.string.filter_gamma;
            case HUE:
                return R.string.filter_hue;
            case CROSSPROCESS:
                return R.string.filter_crossprocess;
            case GRAYSCALE:
                return R.string.filter_grayscale;
            case CGACOLORSPACE:
                return R.string.filter_cgacolorspace;
            case SKETCH:
                return R.string.filter_sketch;
            default:
                return R.string.filter_none;
        }
    }
}
