/*
 * Gathers the string resource ids used for track labels, so code in this package can refer to them
 * by short names. Each field holds a resource id, not text, and must be resolved through resources
 * before it is shown. The class is package-private and cannot be instantiated.
 */
package media.label;

import com.syrorex.videomaker.R;

/**
 * The app's track-label strings.
 */
final class TrackStrings {
    static final int trackUnknown = R.string.track_unknown;
    static final int trackResolution = R.string.track_resolution;
    static final int trackBitrate = R.string.track_bitrate;
    static final int roleAlternate = R.string.track_role_alternate;
    static final int roleSupplementary = R.string.track_role_supplementary;
    static final int roleCommentary = R.string.track_role_commentary;
    static final int roleCaptions = R.string.track_role_closed_captions;
    static final int channelMono = R.string.track_mono;
    static final int channelStereo = R.string.track_stereo;
    static final int channelSurround51 = R.string.track_surround_5_point_1;
    static final int channelSurround71 = R.string.track_surround_7_point_1;
    static final int channelSurround = R.string.track_surround;
    static final int itemListFormat = R.string.item_list;

    private TrackStrings() {
    }
}
