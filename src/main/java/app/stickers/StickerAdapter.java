/*
 * Binds a list of Sticker entries to thumbnail rows, loading each thumbnail with Glide from the
 * sticker's URL. A tap passes that sticker's title, URL and category to the listener given at
 * construction.
 */
package app.stickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrorex.videomaker.R;

import java.util.ArrayList;

import api.Sticker;

/**
 * The sticker server's stickers, loaded from their addresses; a tap opens the sticker.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerViewHolder> {
    private final Context context;
    /**
     * The caller's list itself, not a copy; after changing it the caller must notify the adapter.
     */
    private final ArrayList<Sticker> stickers;
    private final OnStickerClickListener listener;

    public StickerAdapter(Context context, ArrayList<Sticker> stickers, OnStickerClickListener listener) {
        this.context = context;
        this.stickers = stickers;
        this.listener = listener;
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_online_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        Sticker sticker = stickers.get(position);
        Glide.with(context).load(sticker.getUrl()).into(holder.thumbnail);
        // Set on every bind, so a recycled holder reports the sticker now in its row, not the one
        // it showed before.
        holder.itemView.setOnClickListener(view -> listener.onStickerSelected(sticker.getTitle(), sticker.getUrl(), sticker.getCategory()));
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public interface OnStickerClickListener {
        void onStickerSelected(String title, String url, String category);
    }
}
