/*
 * Wraps the sticker list. getStickers returns the field itself, which stays null until something
 * fills it.
 */
package api;

import java.util.ArrayList;

/**
 * The sticker server's list.
 */
public class StickerResponse {
    private ArrayList<Sticker> stickers;

    public ArrayList<Sticker> getStickers() {
        return stickers;
    }
}
