/*
 * Binds the fragment_photo_list layout, whose FrameLayout root holds one required RecyclerView.
 * inflate builds the tree, and bind looks up that list by id and wraps it with the root in an
 * instance, or throws when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.R;

import androidx.viewbinding.ViewBindings;

public final class PhotoListFragmentBinding {

    private final FrameLayout rootView;

    public final RecyclerView recyclerPhotos;

    private PhotoListFragmentBinding(
            FrameLayout rootView,
            RecyclerView recyclerPhotos) {
        this.rootView = rootView;
        this.recyclerPhotos = recyclerPhotos;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * parent is dereferenced only when attachToParent is true; a null parent with false inflates
     * the layout detached.
     */
    public static PhotoListFragmentBinding inflate(LayoutInflater inflater,
                                                   ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_photo_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single lookup, the only id this can report is recyclerPhotos, as a name of the form
     * package:id/recyclerPhotos.
     */
    public static PhotoListFragmentBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.recyclerPhotos;
            RecyclerView recyclerPhotos = ViewBindings.findChildViewById(rootView, id);
            if (recyclerPhotos == null) {
                break missingId;
            }

            // Requires a FrameLayout root; another root type throws ClassCastException.
            return new PhotoListFragmentBinding((FrameLayout) rootView, recyclerPhotos);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
