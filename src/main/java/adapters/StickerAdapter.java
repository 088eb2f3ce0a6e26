/*
 * Shows sticker bitmaps, one ImageView per row, and reports the position of a tapped sticker to
 * one listener.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.R;

import java.util.ArrayList;

import models.Sticker;

/**
 * The bundled stickers; a tap reports the sticker's position.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
    private final Context context;
    private final ArrayList<Sticker> stickers;
    /**
     * Must be set before any tap, because the click handler calls it without a check.
     */
    private OnStickerClickListener listener;

    public StickerAdapter(Context context, ArrayList<Sticker> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public StickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast requires the root of item_sticker to be an ImageView. Any other root throws
        // ClassCastException when the holder is created.
        return new StickerHolder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerHolder holder, int position) {
        // The bitmap is set directly, without an image loader, so each Sticker must already hold a
        // decoded bitmap.
        holder.image.setImageBitmap(stickers.get(position).getBitmap());
        // The position is read at tap time, so it reflects any moves since the row was bound.
        holder.image.setOnClickListener(view -> listener.onStickerClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    static final class StickerHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        StickerHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    public interface OnStickerClickListener {
        void onStickerClick(int position);
    }
}
