/*
 * Binding for fragment_file_viewer, a RelativeLayout root around one RecyclerView. inflate builds
 * the view tree and hands it to bind, which checks that the child exists before constructing the
 * binding, so a constructed binding always holds non-null views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.syrorex.videomaker.R;

public final class FileViewerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FileViewerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout0forTest,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to resolve layout params; attaching happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_file_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileViewerBinding bind(@NonNull View rootView) {
    // The root itself is cast and passed as the layout0forTest argument, so a root that is not a
    // RelativeLayout throws ClassCastException before any lookup.
    RelativeLayout layout0forTest = (RelativeLayout) rootView;

    // Leaving the block early keeps in id the view that was not found.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FileViewerBinding((RelativeLayout) rootView, layout0forTest, recyclerView);
    }
    // Reached only through the break, when the RecyclerView lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
