/*
 * Wraps an inflated view with a RelativeLayout root and exposes its ad frame child, which bind
 * looks up once by ID. If that child is missing, bind fails at once with a NullPointerException
 * naming the resource.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.syrorex.videomaker.R;

public final class AdContainerBinding {
  @NonNull
  public final FrameLayout adLayoutContainer;

  private AdContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adLayoutContainer) {
    this.adLayoutContainer = adLayoutContainer;
  }

  @NonNull
  public static AdContainerBinding bind(@NonNull View rootView) {
    int id = R.id.ad_layout_container;
    FrameLayout adLayoutContainer = ViewBindings.findChildViewById(rootView, id);
    if (adLayoutContainer == null) {
      // getResourceName turns the numeric ID into its package:type/name form, so the error message
      // names the view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AdContainerBinding((RelativeLayout) rootView, adLayoutContainer);
  }
}
