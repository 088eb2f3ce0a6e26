/*
 * Inflates or wraps the fragment_all_list layout, a FrameLayout root holding a photo RecyclerView.
 * inflate always delegates to bind, which resolves the required child or fails with a
 * NullPointerException naming the missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.syrorex.videomaker.R;

public final class AllListBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerPhotos;

  private AllListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerPhotos) {
    this.rootView = rootView;
    this.recyclerPhotos = recyclerPhotos;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and adding afterwards lets the parent supply layout params while
    // returning the layout's own root. When attachToParent is true, parent must be non-null
    // despite its annotation.
    View root = inflater.inflate(R.layout.fragment_all_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllListBinding bind(@NonNull View rootView) {
    int id = R.id.recyclerPhotos;
    RecyclerView recyclerPhotos = ViewBindings.findChildViewById(rootView, id);
    if (recyclerPhotos == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AllListBinding((FrameLayout) rootView, recyclerPhotos);
  }
}
