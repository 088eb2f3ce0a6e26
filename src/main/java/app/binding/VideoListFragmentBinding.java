/*
 * Binds the fragment_video_list layout, a FrameLayout root holding one required RecyclerView
 * stored as recyclerPhotos. inflate builds the tree and bind returns an instance, or throws when
 * that list is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.R;

import androidx.viewbinding.ViewBindings;

public final class VideoListFragmentBinding {

    private final FrameLayout rootView;

    public final RecyclerView recyclerPhotos;

    private VideoListFragmentBinding(
            FrameLayout rootView,
            RecyclerView recyclerPhotos) {
        this.rootView = rootView;
        this.recyclerPhotos = recyclerPhotos;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true; the layout is first inflated unattached
     * so the returned view is its own root.
     */
    public static VideoListFragmentBinding inflate(LayoutInflater inflater,
                                                   ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_video_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The search covers only the tree under rootView, so the recyclerPhotos match comes from this
     * layout even though fragment_photo_list uses the same id name.
     */
    public static VideoListFragmentBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.recyclerPhotos;
            RecyclerView recyclerPhotos = ViewBindings.findChildViewById(rootView, id);
            if (recyclerPhotos == null) {
                break missingId;
            }

            return new VideoListFragmentBinding((FrameLayout) rootView, recyclerPhotos);
        }
        // Reached only when the list is missing; the message names it in package:id/recyclerPhotos
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
