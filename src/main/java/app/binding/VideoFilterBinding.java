/*
 * Binding for activity_video_filter, a RelativeLayout root with an ad frame, a GlVideoView inside
 * a surface container, and an effect container. The one-argument inflate passes no parent and no
 * attachment. bind checks eight children in order, keeps four of them as fields, and reports the
 * first missing ID in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.syrorex.videomaker.R;
import com.marvhong.videoeffect.GlVideoView;

public final class VideoFilterBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adLayoutContainer;

  @NonNull
  public final GlVideoView glSurfaceView;

  @NonNull
  public final RelativeLayout layoutSurfaceView;

  @NonNull
  public final LinearLayout llEffectContainer;

  /**
   * btnApply, card1, hsvEffect and layout are accepted but not stored. They must still exist for
   * bind to succeed.
   */
  private VideoFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adLayoutContainer, @NonNull Button btnApply,
      @NonNull CardView card1, @NonNull GlVideoView glSurfaceView,
      @NonNull HorizontalScrollView hsvEffect, @NonNull LinearLayout layout,
      @NonNull RelativeLayout layoutSurfaceView, @NonNull LinearLayout llEffectContainer) {
    this.rootView = rootView;
    this.adLayoutContainer = adLayoutContainer;
    this.glSurfaceView = glSurfaceView;
    this.layoutSurfaceView = layoutSurfaceView;
    this.llEffectContainer = llEffectContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attachToParent false, so the root gets no layout params from a
    // parent and is not added to any view; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach false lets the inflater resolve the root's layout params
    // and still return the layout's own root. If attachToParent is true, parent must not be null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_video_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFilterBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that was not found.
    int id;
    missingId: {
      id = R.id.ad_layout_container;
      FrameLayout adLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (adLayoutContainer == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      // The ID is R.id.glsurfaceview and the expected type is GlVideoView. If the view under this
      // ID is of another class, the assignment throws ClassCastException rather than taking the
      // missing-view path.
      id = R.id.glsurfaceview;
      GlVideoView glSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (glSurfaceView == null) {
        break missingId;
      }

      id = R.id.hsv_effect;
      HorizontalScrollView hsvEffect = ViewBindings.findChildViewById(rootView, id);
      if (hsvEffect == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout_surface_view;
      RelativeLayout layoutSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (layoutSurfaceView == null) {
        break missingId;
      }

      id = R.id.ll_effect_container;
      LinearLayout llEffectContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEffectContainer == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast of the root to RelativeLayout comes
      // last.
      return new VideoFilterBinding((RelativeLayout) rootView, adLayoutContainer, btnApply, card1,
          glSurfaceView, hsvEffect, layout, layoutSurfaceView, llEffectContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
