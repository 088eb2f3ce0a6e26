package filters;

import ja.burhanrashid52.photoeditor.PhotoFilter;

/**
 * Hears which photo filter was chosen.
 */
public interface EditorListener {
    void onFilterSelected(PhotoFilter photoFilter);
}
