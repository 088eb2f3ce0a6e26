/*
 * Binds the activity_split_audio layout, rooted in a RelativeLayout, to fields for the ad
 * container, a SimpleExoPlayerView, card1, a SeekBar and a TextView. The inflate overloads inflate
 * the layout, attach it only when asked, and pass the root to bind. bind looks up ten children in
 * order and throws with the name of the first one absent. The constructor then stores the exposed
 * views; two of these fields have names that differ from their ids, so match them by id when
 * editing the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.syrorex.videomaker.R;

public final class SplitAudioBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adLayoutContainer;

  /**
   * Player view from the ExoPlayer UI library; this class attaches no player to it, so the caller
   * must set one.
   */
  @NonNull
  public final SimpleExoPlayerView audioconvertPlayerView;

  @NonNull
  public final CardView card1;

  /**
   * Named seekBar but found by R.id.seekbar_split_time; renaming that id in the layout breaks
   * bind, whatever the field is called.
   */
  @NonNull
  public final SeekBar seekBar;

  /**
   * Filled from the parameter splitTimTxt, which comes from R.id.split_tim_txt; the field's
   * spelling differs from both.
   */
  @NonNull
  public final TextView splitTimeTxt;

  /**
   * Takes all ten looked-up views in lookup order; only the views with public fields are stored.
   */
  private SplitAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adLayoutContainer,
      @NonNull SimpleExoPlayerView audioconvertPlayerView, @NonNull CardView card1,
      @NonNull ImageView chnageMusic, @NonNull ImageView icAudioThumb, @NonNull ImageView imgChnagemusic,
      @NonNull SeekBar seekBar, @NonNull TextView splitTimTxt, @NonNull TextView txtAudioTitle,
      @NonNull TextView txtDuration) {
    this.rootView = rootView;
    this.adLayoutContainer = adLayoutContainer;
    this.audioconvertPlayerView = audioconvertPlayerView;
    this.card1 = card1;
    this.seekBar = seekBar;
    this.splitTimeTxt = splitTimTxt;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is attached via addView when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_split_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitAudioBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one breaks out with its id for the error.
    int id;
    // If ic_audio_thumb is absent, for example, id holds R.id.ic_audio_thumb when the break skips
    // the return, and the throw names it.
    missingId: {
      id = R.id.ad_layout_container;
      FrameLayout adLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (adLayoutContainer == null) {
        break missingId;
      }

      id = R.id.audioconvert_player_view;
      SimpleExoPlayerView audioconvertPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (audioconvertPlayerView == null) {
        break missingId;
      }

      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      // chnage_music, ic_audio_thumb and img_chnagemusic must exist as ImageViews for bind to
      // succeed, although none of them gets a public field.
      id = R.id.chnage_music;
      ImageView chnageMusic = ViewBindings.findChildViewById(rootView, id);
      if (chnageMusic == null) {
        break missingId;
      }

      id = R.id.ic_audio_thumb;
      ImageView icAudioThumb = ViewBindings.findChildViewById(rootView, id);
      if (icAudioThumb == null) {
        break missingId;
      }

      id = R.id.img_chnagemusic;
      ImageView imgChnagemusic = ViewBindings.findChildViewById(rootView, id);
      if (imgChnagemusic == null) {
        break missingId;
      }

      id = R.id.seekbar_split_time;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.split_tim_txt;
      TextView splitTimTxt = ViewBindings.findChildViewById(rootView, id);
      if (splitTimTxt == null) {
        break missingId;
      }

      id = R.id.txt_audio_title;
      TextView txtAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAudioTitle == null) {
        break missingId;
      }

      id = R.id.txt_duration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root must be a RelativeLayout, or this
      // cast throws ClassCastException.
      return new SplitAudioBinding((RelativeLayout) rootView, adLayoutContainer,
          audioconvertPlayerView, card1, chnageMusic, icAudioThumb, imgChnagemusic, seekBar,
          splitTimTxt, txtAudioTitle, txtDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
