/*
 * One Retrofit GET of stickers.json, resolved against the base URL and parsed into a
 * StickerResponse.
 */
package api;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The sticker server.
 */
public interface StickerApi {
    @GET("stickers.json")
    Call<StickerResponse> fetchStickers();
}
