package ca;

/**
 * The screen size in pixels, stored by HomeActivity when a slideshow starts.
 */
public final class ScreenSize {
    public static int width;
    public static int height;

    private ScreenSize() {
    }
}
