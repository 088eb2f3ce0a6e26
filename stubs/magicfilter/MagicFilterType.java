// Stand-in for the video-effect library (not served here): its filter types, each with its
// placeholder icon and its name; MagicFilterFactory builds the filter of each.
package magicfilter;

import com.marvhong.videoeffect.R;

public enum MagicFilterType {
    NONE(R.drawable.filter_none, R.string.filter_none),
    INVERT(R.drawable.filter_invert, R.string.filter_invert),
    SEPIA(R.drawable.filter_sepia, R.string.filter_sepia),
    BLACKANDWHITE(R.drawable.filter_blackandwhite, R.string.filter_blackandwhite),
    TEMPERATURE(R.drawable.filter_temperature, R.string.filter_temperature),
    OVERLAY(R.drawable.filter_overlay, R.string.filter_overlay),
    BARRELBLUR(R.drawable.filter_barrelblur, R.string.filter_barrelblur),
    POSTERIZE(R.drawable.filter_posterize, R.string.filter_posterize),
    CONTRAST(R.drawable.filter_contrast, R.string.filter_contrast),
    GAMMA(R.drawable.filter_gamma, R.string.filter_gamma),
    HUE(R.drawable.filter_hue, R.string.filter_hue),
    CROSSPROCESS(R.drawable.filter_crossprocess, R.string.filter_crossprocess),
    GRAYSCALE(R.drawable.filter_grayscale, R.string.filter_grayscale),
    CGACOLORSPACE(R.drawable.filter_cgacolorspace, R.string.filter_cgacolorspace),
    SKETCH(R.drawable.filter_sketch, R.string.filter_sketch);

    final int iconRes;
    final int nameRes;

    MagicFilterType(int iconRes, int nameRes) {
        this.iconRes = iconRes;
        this.nameRes = nameRes;
    }
}
