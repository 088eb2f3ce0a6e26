package common;

/**
 * State of the slideshow being made, shared by its screens.
 */
public final class AppState {
    /** How many images MyApplication.loadImages() found on the device. */
    public static int imagesAvailable;

    private AppState() {
    }
}
