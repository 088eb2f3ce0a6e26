/*
 * Binds a CoordinatorLayout root holding a Toolbar and a content view. The content view is wrapped
 * in its own AdContainerBinding, so callers reach the nested ad frame through content.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.syrorex.videomaker.R;

public final class ToolbarContentBinding {
  @NonNull
  public final AdContainerBinding content;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarContentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AdContainerBinding content, @NonNull Toolbar toolbar) {
    this.content = content;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ToolbarContentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that was not found.
    int id;
    missingId: {
      id = R.id.content_layout;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested bind runs before the toolbar lookup. A content view missing ad_layout_container
      // therefore throws from AdContainerBinding with its own message, before the toolbar is ever
      // checked.
      AdContainerBinding binding_content = AdContainerBinding.bind(content);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a CoordinatorLayout is detected only after both
      // children are found.
      return new ToolbarContentBinding((CoordinatorLayout) rootView, binding_content, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
