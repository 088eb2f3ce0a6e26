/*
 * Binds the activity_compress_video layout, checking that the ad container, an image view and the
 * video view all exist, and exposes the ad container and video view. Both inflate overloads
 * inflate the layout without attaching it, add the root to the parent when asked, then call bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.syrorex.videomaker.R;

import androidx.viewbinding.ViewBindings;

public final class CompressVideoBinding {
  private final RelativeLayout rootView;

  public final FrameLayout adContainer;

  public final VideoView videoView;

  /**
   * imageView5 is required by bind but not kept in a field.
   */
  private CompressVideoBinding(RelativeLayout rootView, FrameLayout adContainer,
      ImageView imageView5, VideoView videoView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.videoView = videoView;
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  public static CompressVideoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CompressVideoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_compress_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CompressVideoBinding bind(View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Checks run in the order ad container, imageView5, video view; id is reassigned before each
    // lookup, so a break leaves it holding the first missing id.
    missingId: {
      id = R.id.ad_layout_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout fails with ClassCastException if the layout's root is
      // another type.
      return new CompressVideoBinding((RelativeLayout) rootView, adContainer, imageView5, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
