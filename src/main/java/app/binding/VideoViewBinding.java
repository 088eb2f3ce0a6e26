/*
 * Binding for activity_video_view, a RelativeLayout root holding an ExoPlayer PlayerView, a play
 * ImageView, a SeekBar with start and end TextViews, a gif_view ImageView, a LinearLayout
 * controller and a TemplateView. bind looks up all eight children in a fixed order and exposes
 * each one as a field. It throws a NullPointerException naming the first ID not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.syrorex.videomaker.R;
import com.syrorex.videomaker.adutils.TemplateView;

public final class VideoViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final TextView endTimeMixPlayer;

  @NonNull
  public final ImageView gifView;

  @NonNull
  public final LinearLayout layoutController;

  @NonNull
  public final SeekBar mixPlayerSeekbar;

  @NonNull
  public final TemplateView myTemplate;

  @NonNull
  public final TextView startTimeMixPlayer;

  @NonNull
  public final PlayerView videoView;

  /**
   * Every looked-up view is stored, so all required children are reachable as fields.
   */
  private VideoViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnPlay,
      @NonNull TextView endTimeMixPlayer, @NonNull ImageView gifView,
      @NonNull LinearLayout layoutController, @NonNull SeekBar mixPlayerSeekbar,
      @NonNull TemplateView myTemplate, @NonNull TextView startTimeMixPlayer,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.endTimeMixPlayer = endTimeMixPlayer;
    this.gifView = gifView;
    this.layoutController = layoutController;
    this.mixPlayerSeekbar = mixPlayerSeekbar;
    this.myTemplate = myTemplate;
    this.startTimeMixPlayer = startTimeMixPlayer;
    this.videoView = videoView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // activity_video_view is inflated detached and added to parent only when asked, so the
    // returned binding always wraps the layout's own root.
    View root = inflater.inflate(R.layout.activity_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoViewBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that was not found.
    int id;
    missingId: {
      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.end_time_mix_player;
      TextView endTimeMixPlayer = ViewBindings.findChildViewById(rootView, id);
      if (endTimeMixPlayer == null) {
        break missingId;
      }

      id = R.id.gif_view;
      ImageView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.layout_controller;
      LinearLayout layoutController = ViewBindings.findChildViewById(rootView, id);
      if (layoutController == null) {
        break missingId;
      }

      id = R.id.mixPlayerSeekbar;
      SeekBar mixPlayerSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (mixPlayerSeekbar == null) {
        break missingId;
      }

      // The lookup's type comes from the variable. A view of another class under my_template
      // throws ClassCastException rather than reaching the missing-ID path.
      id = R.id.my_template;
      TemplateView myTemplate = ViewBindings.findChildViewById(rootView, id);
      if (myTemplate == null) {
        break missingId;
      }

      id = R.id.start_time_mix_player;
      TextView startTimeMixPlayer = ViewBindings.findChildViewById(rootView, id);
      if (startTimeMixPlayer == null) {
        break missingId;
      }

      // video_view is also looked up by other bindings as a VideoView, but here it must be a
      // PlayerView. Each bind searches only within the root it is given.
      id = R.id.video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new VideoViewBinding((RelativeLayout) rootView, btnPlay, endTimeMixPlayer, gifView,
          layoutController, mixPlayerSeekbar, myTemplate, startTimeMixPlayer, videoView);
    }
    // On a missing child such as R.id.mixPlayerSeekbar, the message is "Missing required view with
    // ID:" followed by the resource's package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
