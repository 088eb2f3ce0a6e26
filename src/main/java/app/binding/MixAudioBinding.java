/*
 * Binds the views of the activity_mix_audio layout to typed fields, so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated root straight to bind. bind looks up
 * twenty-seven children by id in a fixed order and throws at the first one it cannot find.
 * Otherwise it hands every found view to the private constructor, which stores the root and the
 * publicly exposed views in final fields. Each call builds a new, independent binding, and no
 * state is shared between instances.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.syrorex.videomaker.R;
import com.syrorex.videomaker.views.WindowedSeekBar;

public final class MixAudioBinding {
  /**
   * The inflated layout root, cast to ConstraintLayout in bind, and reachable from outside only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id.ad_layout; like every public field here it is final, assigned once, and
   * non-null, because bind throws before construction if its lookup fails.
   */
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final TextView audioTitle1;

  @NonNull
  public final TextView audioTitle2;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final CardView card1;

  @NonNull
  public final TextView endTime1;

  @NonNull
  public final TextView endTime2;

  @NonNull
  public final TextView endTimeMixPlayer;

  @NonNull
  public final SeekBar mixPlayerSeekbar;

  /**
   * An ImageView rather than a Button; this class attaches no click handling, so any behaviour on
   * tap is set by the caller on this view.
   */
  @NonNull
  public final ImageView playPauseBtn;

  @NonNull
  public final RadioGroup radioBtnGroup;

  @NonNull
  public final TextView startTime1;

  @NonNull
  public final TextView startTime2;

  @NonNull
  public final TextView startTimeMixPlayer;

  /**
   * volumeAudio1 and volumeTxt1 are paired by name only; nothing in this class links the bar's
   * progress to the label's text.
   */
  @NonNull
  public final SeekBar volumeAudio1;

  @NonNull
  public final SeekBar volumeAudio2;

  @NonNull
  public final TextView volumeTxt1;

  @NonNull
  public final TextView volumeTxt2;

  /**
   * WindowedSeekBar is the app's own view class; the layout must declare that type at
   * R.id.windowedSeekbar1, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WindowedSeekBar windowedSeekbar1;

  @NonNull
  public final WindowedSeekBar windowedSeekbar2;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * parameters follow bind's lookup order, one per looked-up view.
   */
  private MixAudioBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull TextView audioTitle1, @NonNull TextView audioTitle2,
      @NonNull RelativeLayout bottomLayout, @NonNull CardView card1, @NonNull TextView endTime1,
      @NonNull TextView endTime2, @NonNull TextView endTimeMixPlayer,
      @NonNull RadioButton longest, @NonNull SeekBar mixPlayerSeekbar,
      @NonNull ImageView playPauseBtn, @NonNull LinearLayout playerLayout,
      @NonNull RadioGroup radioBtnGroup, @NonNull RadioButton shortest,
      @NonNull TextView startTime1, @NonNull TextView startTime2,
      @NonNull TextView startTimeMixPlayer, @NonNull TextView textView3,
      @NonNull ImageView thumbIcon1, @NonNull ImageView thumbIcon2, @NonNull TextView txtInfo,
      @NonNull SeekBar volumeAudio1, @NonNull SeekBar volumeAudio2, @NonNull TextView volumeTxt1,
      @NonNull TextView volumeTxt2, @NonNull WindowedSeekBar windowedSeekbar1,
      @NonNull WindowedSeekBar windowedSeekbar2) {
    // Only assignments happen here; no view is read or changed, so creating a binding has no
    // visible effect on the screen.
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.audioTitle1 = audioTitle1;
    this.audioTitle2 = audioTitle2;
    this.bottomLayout = bottomLayout;
    this.card1 = card1;
    this.endTime1 = endTime1;
    this.endTime2 = endTime2;
    this.endTimeMixPlayer = endTimeMixPlayer;
    this.mixPlayerSeekbar = mixPlayerSeekbar;
    this.playPauseBtn = playPauseBtn;
    this.radioBtnGroup = radioBtnGroup;
    this.startTime1 = startTime1;
    this.startTime2 = startTime2;
    this.startTimeMixPlayer = startTimeMixPlayer;
    this.volumeAudio1 = volumeAudio1;
    this.volumeAudio2 = volumeAudio2;
    this.volumeTxt1 = volumeTxt1;
    this.volumeTxt2 = volumeTxt2;
    this.windowedSeekbar1 = windowedSeekbar1;
    this.windowedSeekbar2 = windowedSeekbar2;
  }

  /**
   * The view to attach or set as content; the child fields are on screen only once this root is.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so XML layout params on the root have no container to resolve against
   * and the root is not attached; the caller attaches getRoot() itself.
   */
  @NonNull
  public static MixAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call below throws
   * NullPointerException.
   */
  @NonNull
  public static MixAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for parent's
    // type while returning the layout's own root rather than parent; attachment is left to the
    // explicit addView.
    View root = inflater.inflate(R.layout.activity_mix_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast at construction throws ClassCastException;
   * that cast runs only after all twenty-seven lookups succeed.
   */
  @NonNull
  public static MixAudioBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one breaks out with its id for the error.
    int id;
    // The labeled block lets any failed lookup jump past the return to the throw below; for
    // example, if audio_title_2 is absent, id still holds R.id.audio_title_2 at the break, so that
    // is the id reported.
    missingId: {
      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.audio_title_1;
      TextView audioTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (audioTitle1 == null) {
        break missingId;
      }

      id = R.id.audio_title_2;
      TextView audioTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (audioTitle2 == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.end_time1;
      TextView endTime1 = ViewBindings.findChildViewById(rootView, id);
      if (endTime1 == null) {
        break missingId;
      }

      id = R.id.end_time2;
      TextView endTime2 = ViewBindings.findChildViewById(rootView, id);
      if (endTime2 == null) {
        break missingId;
      }

      id = R.id.end_time_mix_player;
      TextView endTimeMixPlayer = ViewBindings.findChildViewById(rootView, id);
      if (endTimeMixPlayer == null) {
        break missingId;
      }

      // longest, player_layout, shortest, textView3, both thumb icons and txt_info are checked
      // like the rest, so the layout must contain them for bind to succeed even though they get no
      // public field.
      id = R.id.longest;
      RadioButton longest = ViewBindings.findChildViewById(rootView, id);
      if (longest == null) {
        break missingId;
      }

      id = R.id.mixPlayerSeekbar;
      SeekBar mixPlayerSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (mixPlayerSeekbar == null) {
        break missingId;
      }

      id = R.id.play_pause_btn;
      ImageView playPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (playPauseBtn == null) {
        break missingId;
      }

      id = R.id.player_layout;
      LinearLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.radio_btn_group;
      RadioGroup radioBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnGroup == null) {
        break missingId;
      }

      id = R.id.shortest;
      RadioButton shortest = ViewBindings.findChildViewById(rootView, id);
      if (shortest == null) {
        break missingId;
      }

      id = R.id.start_time1;
      TextView startTime1 = ViewBindings.findChildViewById(rootView, id);
      if (startTime1 == null) {
        break missingId;
      }

      id = R.id.start_time2;
      TextView startTime2 = ViewBindings.findChildViewById(rootView, id);
      if (startTime2 == null) {
        break missingId;
      }

      id = R.id.start_time_mix_player;
      TextView startTimeMixPlayer = ViewBindings.findChildViewById(rootView, id);
      if (startTimeMixPlayer == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.thumb_icon1;
      ImageView thumbIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (thumbIcon1 == null) {
        break missingId;
      }

      id = R.id.thumb_icon2;
      ImageView thumbIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (thumbIcon2 == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.volume_audio_1;
      SeekBar volumeAudio1 = ViewBindings.findChildViewById(rootView, id);
      if (volumeAudio1 == null) {
        break missingId;
      }

      id = R.id.volume_audio_2;
      SeekBar volumeAudio2 = ViewBindings.findChildViewById(rootView, id);
      if (volumeAudio2 == null) {
        break missingId;
      }

      id = R.id.volume_txt_1;
      TextView volumeTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (volumeTxt1 == null) {
        break missingId;
      }

      id = R.id.volume_txt_2;
      TextView volumeTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (volumeTxt2 == null) {
        break missingId;
      }

      id = R.id.windowedSeekbar1;
      WindowedSeekBar windowedSeekbar1 = ViewBindings.findChildViewById(rootView, id);
      if (windowedSeekbar1 == null) {
        break missingId;
      }

      id = R.id.windowedSeekbar2;
      WindowedSeekBar windowedSeekbar2 = ViewBindings.findChildViewById(rootView, id);
      if (windowedSeekbar2 == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the arguments follow the constructor's
      // parameter order, which matches the lookup order, so changing one list means changing the
      // other.
      return new MixAudioBinding((ConstraintLayout) rootView, adLayout, audioTitle1, audioTitle2,
          bottomLayout, card1, endTime1, endTime2, endTimeMixPlayer, longest, mixPlayerSeekbar,
          playPauseBtn, playerLayout, radioBtnGroup, shortest, startTime1, startTime2,
          startTimeMixPlayer, textView3, thumbIcon1, thumbIcon2, txtInfo, volumeAudio1, volumeAudio2,
          volumeTxt1, volumeTxt2, windowedSeekbar1, windowedSeekbar2);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.syrorex.videomaker:id/ad_layout", so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
