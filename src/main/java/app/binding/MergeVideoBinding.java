/*
 * Binds the activity_merge_video layout, whose root is a LinearLayout, by confirming that an ad
 * container, the linearLayout2 container, a RecyclerView and a VideoView are present. bind keeps
 * all but the linearLayout2 container in fields and throws a NullPointerException naming the first
 * id it fails to find. The inflate overloads inflate the layout detached, attach it on request,
 * then call bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.R;

import androidx.viewbinding.ViewBindings;

public final class MergeVideoBinding {
  private final LinearLayout rootView;

  public final FrameLayout adContainer;

  public final RecyclerView recyclerView;

  public final VideoView videoView;

  /**
   * contentLayout is the view with id linearLayout2; it is required by bind but not stored.
   */
  private MergeVideoBinding(LinearLayout rootView, FrameLayout adContainer,
      LinearLayout contentLayout, RecyclerView recyclerView,
      VideoView videoView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.recyclerView = recyclerView;
    this.videoView = videoView;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static MergeVideoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MergeVideoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.activity_merge_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MergeVideoBinding bind(View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups follow the order ad container, linearLayout2, recyclerView, video_view; a break
    // leaves id at the first one missing.
    missingId: {
      id = R.id.ad_layout_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new MergeVideoBinding((LinearLayout) rootView, adContainer, contentLayout, recyclerView,
          videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
