/*
 * Binds the activity_splash layout, whose root must be a ConstraintLayout, and exposes only that
 * root through getRoot. bind still requires imageView2 and lottieAnimationView2 to be present as
 * ImageViews and throws naming the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.syrorex.videomaker.R;

public final class SplashBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Keeps only the root; the two image views arrive after bind has confirmed that they exist.
   */
  private SplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2,
      @NonNull ImageView lottieAnimationView2) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment to parent happens only through addView, when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // Looked up as an ImageView; if the layout has a view of another type at this id, the
      // assignment throws ClassCastException.
      id = R.id.lottieAnimationView2;
      ImageView lottieAnimationView2 = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView2 == null) {
        break missingId;
      }

      // Reached only when both lookups have succeeded; a root that is not a ConstraintLayout fails
      // this cast.
      return new SplashBinding((ConstraintLayout) rootView, imageView2, lottieAnimationView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
