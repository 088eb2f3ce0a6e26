/*
 * Displays the picked images in a list built on DragAdapter and loads each row's image with Glide.
 * Any binding beyond the image is left to DragAdapter's own onBindViewHolder.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrorex.videomaker.R;
import com.syrorex.videomaker.slideshow.dragrecyclerview.DragAdapter;
import com.syrorex.videomaker.slideshow.dragrecyclerview.DragViewHolder;

/**
 * The picked images in slideshow order, each with a drag handle, a delete and an edit button.
 */
public class SelectedImageAdapter extends DragAdapter {

    public SelectedImageAdapter(android.content.Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DragViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_selected_image, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs first, and this method then only sets the image. The image comes
        // from getSecondaryItems at the same position and uses its edited path, not the original
        // one.
        super.onBindViewHolder(holder, position);
        ImageView image = holder.itemView.findViewById(R.id.image);
        Glide.with(getContext()).load(getSecondaryItems().get(position).getEditedPath()).into(image);
    }
}
