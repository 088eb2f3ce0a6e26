/*
 * Binds the views of the activity_audio_format_change layout to typed fields, so callers reach its
 * format radio buttons, player view, seek bar, title text and radio groups without repeated id
 * lookups. Control runs from inflate to bind to the private constructor. inflate builds the view
 * tree, bind looks up each required child by id and either returns a filled instance or throws,
 * and the constructor only copies references. An instance holds the same view objects as the tree
 * and carries no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.syrorex.videomaker.R;
import com.syrorex.videomaker.views.SeekBarWithIntervals;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, so every public field is non-null once an instance exists.
 */
public final class AudioFormatChangeActivityBinding {
  /**
   * bind casts the view it was given to ConstraintLayout, so a layout whose root is another type
   * fails there with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final RadioButton aacButton;

  public final FrameLayout adLayoutContainer;

  public final RadioButton amrButton;

  public final PlayerView audioconvertPlayerView;

  public final RadioButton flacButton;

  public final RadioButton m4aButton;

  public final RadioButton mp3Button;

  public final RadioButton oggButton;

  public final SeekBarWithIntervals seekbarWithIntervals;

  public final RadioGroup selectConvertType;

  public final TextView txtAudioTitle;

  public final RadioGroup useAsAudio;

  public final RadioButton wavButton;

  /**
   * Receives every view bind found, including the cards, intervals, images, duration text and the
   * alarm, music, notification and ringtone buttons, which are not kept as fields; bind still
   * requires each of them to exist, so removing one from the layout makes bind throw.
   */
  private AudioFormatChangeActivityBinding(ConstraintLayout rootView, RadioButton aacButton,
      FrameLayout adLayoutContainer, RadioButton alarmButton, RadioButton amrButton,
      PlayerView audioconvertPlayerView, CardView card1, CardView card2, CardView card3,
      CardView card4, ImageView chnageMusic, RadioButton flacButton, ImageView icAudioThumb,
      ImageView imgChnagemusic, RelativeLayout intervals, RadioButton m4aButton,
      RadioButton mp3Button, RadioButton music, RadioButton notification, RadioButton oggButton,
      RadioButton rington, SeekBarWithIntervals seekbarWithIntervals, RadioGroup selectConvertType,
      TextView txtAudioTitle, TextView txtDuration, RadioGroup useAsAudio, RadioButton wavButton) {
    this.rootView = rootView;
    this.aacButton = aacButton;
    this.adLayoutContainer = adLayoutContainer;
    this.amrButton = amrButton;
    this.audioconvertPlayerView = audioconvertPlayerView;
    this.flacButton = flacButton;
    this.m4aButton = m4aButton;
    this.mp3Button = mp3Button;
    this.oggButton = oggButton;
    this.seekbarWithIntervals = seekbarWithIntervals;
    this.selectConvertType = selectConvertType;
    this.txtAudioTitle = txtAudioTitle;
    this.useAsAudio = useAsAudio;
    this.wavButton = wavButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the layout is inflated detached and never attached, so the caller must place
   * getRoot itself.
   */
  public static AudioFormatChangeActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because parent.addView is called on it;
   * the one-argument form passes null and false, so that call is never reached.
   */
  public static AudioFormatChangeActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root rather than parent, which is
    // the view bind needs; a given parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_audio_format_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required views in a fixed order and stops at the first absent one, so a layout
   * missing both aac and wav reports only aac; it never returns null.
   */
  public static AudioFormatChangeActivityBinding bind(View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and falls through to the throw below, with
    // id still holding the failing lookup's id.
    missingId: {
      id = R.id.aac;
      // The generic return type makes the assignment cast to RadioButton, so a view of another
      // class under this id throws ClassCastException here instead of reaching the null check.
      RadioButton aacButton = ViewBindings.findChildViewById(rootView, id);
      if (aacButton == null) {
        break missingId;
      }

      id = R.id.ad_layout_container;
      FrameLayout adLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (adLayoutContainer == null) {
        break missingId;
      }

      id = R.id.alarm;
      RadioButton alarmButton = ViewBindings.findChildViewById(rootView, id);
      if (alarmButton == null) {
        break missingId;
      }

      id = R.id.amr;
      RadioButton amrButton = ViewBindings.findChildViewById(rootView, id);
      if (amrButton == null) {
        break missingId;
      }

      id = R.id.audioconvert_player_view;
      PlayerView audioconvertPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (audioconvertPlayerView == null) {
        break missingId;
      }

      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card3;
      CardView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.card4;
      CardView card4 = ViewBindings.findChildViewById(rootView, id);
      if (card4 == null) {
        break missingId;
      }

      id = R.id.chnage_music;
      ImageView chnageMusic = ViewBindings.findChildViewById(rootView, id);
      if (chnageMusic == null) {
        break missingId;
      }

      id = R.id.flac;
      RadioButton flacButton = ViewBindings.findChildViewById(rootView, id);
      if (flacButton == null) {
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

      id = R.id.intervals;
      RelativeLayout intervals = ViewBindings.findChildViewById(rootView, id);
      if (intervals == null) {
        break missingId;
      }

      id = R.id.m4a;
      RadioButton m4aButton = ViewBindings.findChildViewById(rootView, id);
      if (m4aButton == null) {
        break missingId;
      }

      id = R.id.mp3;
      RadioButton mp3Button = ViewBindings.findChildViewById(rootView, id);
      if (mp3Button == null) {
        break missingId;
      }

      id = R.id.music;
      RadioButton music = ViewBindings.findChildViewById(rootView, id);
      if (music == null) {
        break missingId;
      }

      id = R.id.notification;
      RadioButton notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.ogg;
      RadioButton oggButton = ViewBindings.findChildViewById(rootView, id);
      if (oggButton == null) {
        break missingId;
      }

      id = R.id.rington;
      RadioButton rington = ViewBindings.findChildViewById(rootView, id);
      if (rington == null) {
        break missingId;
      }

      id = R.id.seekbarWithIntervals;
      SeekBarWithIntervals seekbarWithIntervals = ViewBindings.findChildViewById(rootView, id);
      if (seekbarWithIntervals == null) {
        break missingId;
      }

      id = R.id.selectConvertType;
      RadioGroup selectConvertType = ViewBindings.findChildViewById(rootView, id);
      if (selectConvertType == null) {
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

      id = R.id.useAsAudio;
      RadioGroup useAsAudio = ViewBindings.findChildViewById(rootView, id);
      if (useAsAudio == null) {
        break missingId;
      }

      id = R.id.wav;
      RadioButton wavButton = ViewBindings.findChildViewById(rootView, id);
      if (wavButton == null) {
        break missingId;
      }

      // Reached only after every lookup above succeeded.
      return new AudioFormatChangeActivityBinding((ConstraintLayout) rootView, aacButton,
          adLayoutContainer, alarmButton, amrButton, audioconvertPlayerView, card1, card2, card3,
          card4, chnageMusic, flacButton, icAudioThumb, imgChnagemusic, intervals, m4aButton,
          mp3Button, music, notification, oggButton, rington, seekbarWithIntervals,
          selectConvertType, txtAudioTitle, txtDuration, useAsAudio, wavButton);
    }
    // getResourceName yields the full name in package:type/entry form, for example package:id/flac
    // when the flac button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that name, and no partial
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
