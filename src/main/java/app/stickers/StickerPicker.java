package app.stickers;

import android.graphics.Bitmap;

/**
 * How a chosen sticker reaches the screen that asked for one.
 */
public final class StickerPicker {
    private StickerPicker() {
    }

    public interface StickerSelectListener {
        void onStickerSelected(Bitmap sticker);
    }
}
