package background;

import android.graphics.Bitmap;

/**
 * The background bitmap of the slideshow being made, scaled to the frame size.
 */
public final class BackgroundHolder {
    public static Bitmap bitmap;

    private BackgroundHolder() {
    }
}
