// Stand-in for the video-effect library (not served here): its filter types, each carrying the ffmpeg
// filter that does its effect; frames are not drawn through OpenGL.
package filtermanager;

import magicfilter.MagicFilterType;

/** The filter type chosen last, which MagicFilterFactory.getFilter() builds. */
public final class FilterManager {
    private static final FilterManager INSTANCE = new FilterManager();
    private MagicFilterType selected = MagicFilterType.NONE;

    private FilterManager() {
    }

    public static FilterManager getInstance() {
        return INSTANCE;
    }

    public void select(MagicFilterType type) {
        selected = type;
    }

    public MagicFilterType getSelected() {
        return selected;
    }
}
