/*
 * Binds the activity_change_music layout to typed fields. Both inflate overloads inflate the
 * layout detached, attach it to the parent on request, and end in bind, which can also be called
 * on a root inflated elsewhere. bind requires seven child views and a RelativeLayout root. It
 * keeps only the ad container, video view and seek bar, and throws a NullPointerException naming
 * the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrorex.videomaker.R;
import com.syrorex.videomaker.views.WindowedSeekBar;

import androidx.viewbinding.ViewBindings;

public final class ChangeMusicBinding {
  private final RelativeLayout rootView;

  public final FrameLayout adContainer;

  public final VideoView videoView;

  public final WindowedSeekBar seekBar;

  /**
   * card1, constraintLayout2, imageView3 and imageView4 arrive here only because bind requires
   * them; none of them is stored.
   */
  private ChangeMusicBinding(RelativeLayout rootView, FrameLayout adContainer,
      CardView card1, ConstraintLayout constraintLayout2,
      ImageView imageView3, ImageView imageView4, VideoView videoView,
      WindowedSeekBar seekBar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.videoView = videoView;
    this.seekBar = seekBar;
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  public static ChangeMusicBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChangeMusicBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the parent supply layout params, while the
    // addView below does the attaching; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChangeMusicBinding bind(View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so a break leaves it at the first missing view; with
    // card1 and video_view both absent, the message names card1.
    missingId: {
      id = R.id.ad_layout_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.windowedSeekbar1;
      WindowedSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ChangeMusicBinding((RelativeLayout) rootView, adContainer, card1,
          constraintLayout2, imageView3, imageView4, videoView, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
