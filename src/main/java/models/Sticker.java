/*
 * Holds one sticker's image as a Bitmap, which stays null until setBitmap is called.
 */
package models;

import android.graphics.Bitmap;

/**
 * A bundled sticker.
 */
public class Sticker {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
