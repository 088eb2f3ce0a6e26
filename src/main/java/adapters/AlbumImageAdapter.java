/*
 * Shows one album's image paths as thumbnails loaded by Glide. A tap adds that path to the
 * app-wide selection held by MyApplication, then shows a toast with the number of picked items.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrorex.videomaker.MyApplication;
import com.syrorex.videomaker.R;

import java.util.ArrayList;

/**
 * The images of one album; tapping one adds it to the slideshow.
 */
public class AlbumImageAdapter extends RecyclerView.Adapter<AlbumImageAdapter.ImageHolder> {
    private final Context context;
    private final ArrayList<String> images;

    public AlbumImageAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing on size.
        this.images = images == null ? new ArrayList<>() : images;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_album_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        String path = images.get(position);
        Glide.with(context).load(path).into(holder.image);
        holder.itemView.setOnClickListener(view -> {
            // The path captured at bind time is added, so the tap adds the image this row showed.
            // The adapter does not check whether the path was already picked, so each tap calls
            // addImage again.
            MyApplication.getInstance().addImage(path);
            // The toast's number is the size of getPrimaryItems after the add, filled into the
            // images_picked string.
            int picked = MyApplication.getInstance().getPrimaryItems().size();
            Toast.makeText(context, context.getString(R.string.images_picked, picked), Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static final class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ImageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
        }
    }
}
