/*
 * Holds the image view of one sticker cell, found once when the cell is created so each bind can
 * reuse it.
 */
package app.stickers;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.R;

class StickerViewHolder extends RecyclerView.ViewHolder {
    ImageView thumbnail;

    public StickerViewHolder(View view) {
        super(view);
        this.thumbnail = view.findViewById(R.id.single_item_imageview);
    }
}
