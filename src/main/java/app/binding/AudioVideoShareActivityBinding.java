/*
 * Binds the activity_audio_video_share layout. bind resolves eighteen child views by id, among
 * them the home and rate actions, the share icons, the back images, the ad template and the two
 * path and time-size text pairs. It passes them all to the private constructor, which keeps the
 * root and nine of them. inflate only builds the tree and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrorex.videomaker.R;
import com.syrorex.videomaker.adutils.TemplateView;

import androidx.viewbinding.ViewBindings;

public final class AudioVideoShareActivityBinding {
  private final RelativeLayout rootView;

  public final ImageView icImageBack;

  public final ImageView icImageBack2;

  public final TemplateView myTemplate;

  public final TextView pathTxt;

  public final TextView pathTxt2;


  /**
   * Holds the view found under R.id.song_2; the field name does not match that id, so search the
   * layout for song_2 when tracing it.
   */
  public final ConstraintLayout songContainer;

  public final TextView timeSizeTxt;

  public final TextView timeSizeTxt2;

  public final Toolbar toolbar;

  /**
   * Takes all eighteen views bind found; the action, share and layout-group views are required by
   * bind but not kept here.
   */
  private AudioVideoShareActivityBinding(RelativeLayout rootView, ImageView actionHome,
      ImageView actionRateUs, ImageView facebookShare, ImageView icImageBack,
      ImageView icImageBack2, ImageView instaShare, TemplateView myTemplate, TextView pathTxt,
      TextView pathTxt2, RelativeLayout relativeLayout, RelativeLayout relativeLayout2,
      ConstraintLayout song2, TextView timeSizeTxt, TextView timeSizeTxt2, Toolbar toolbar,
      RelativeLayout toolbarLayout, ImageView whatsappShare, ImageView youtubeShare) {
    this.rootView = rootView;
    this.icImageBack = icImageBack;
    this.icImageBack2 = icImageBack2;
    this.myTemplate = myTemplate;
    this.pathTxt = pathTxt;
    this.pathTxt2 = pathTxt2;
    this.songContainer = song2;
    this.timeSizeTxt = timeSizeTxt;
    this.timeSizeTxt2 = timeSizeTxt2;
    this.toolbar = toolbar;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AudioVideoShareActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AudioVideoShareActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's own root, which bind casts to
    // RelativeLayout; attaching happens separately below only when asked.
    View root = inflater.inflate(R.layout.activity_audio_video_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views with a numbered twin, such as ic_image_back and ic_image_back2 or path_txt and
   * path_txt2, have separate ids and both must be present, so a layout that drops the second copy
   * makes bind throw.
   */
  public static AudioVideoShareActivityBinding bind(View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_home;
      ImageView actionHome = ViewBindings.findChildViewById(rootView, id);
      if (actionHome == null) {
        break missingId;
      }

      id = R.id.action_rate_us;
      ImageView actionRateUs = ViewBindings.findChildViewById(rootView, id);
      if (actionRateUs == null) {
        break missingId;
      }

      id = R.id.facebook_share;
      ImageView facebookShare = ViewBindings.findChildViewById(rootView, id);
      if (facebookShare == null) {
        break missingId;
      }

      id = R.id.ic_image_back;
      ImageView icImageBack = ViewBindings.findChildViewById(rootView, id);
      if (icImageBack == null) {
        break missingId;
      }

      id = R.id.ic_image_back2;
      ImageView icImageBack2 = ViewBindings.findChildViewById(rootView, id);
      if (icImageBack2 == null) {
        break missingId;
      }

      id = R.id.insta_share;
      ImageView instaShare = ViewBindings.findChildViewById(rootView, id);
      if (instaShare == null) {
        break missingId;
      }

      id = R.id.my_template;
      TemplateView myTemplate = ViewBindings.findChildViewById(rootView, id);
      if (myTemplate == null) {
        break missingId;
      }

      id = R.id.path_txt;
      TextView pathTxt = ViewBindings.findChildViewById(rootView, id);
      if (pathTxt == null) {
        break missingId;
      }

      id = R.id.path_txt2;
      TextView pathTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (pathTxt2 == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      // The generic return type casts to ConstraintLayout, so a view under song_2 of another class
      // fails with ClassCastException here rather than at the null check.
      id = R.id.song_2;
      ConstraintLayout song2 = ViewBindings.findChildViewById(rootView, id);
      if (song2 == null) {
        break missingId;
      }

      id = R.id.time_size_txt;
      TextView timeSizeTxt = ViewBindings.findChildViewById(rootView, id);
      if (timeSizeTxt == null) {
        break missingId;
      }

      id = R.id.time_size_txt2;
      TextView timeSizeTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (timeSizeTxt2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.whatsapp_share;
      ImageView whatsappShare = ViewBindings.findChildViewById(rootView, id);
      if (whatsappShare == null) {
        break missingId;
      }

      id = R.id.youtube_share;
      ImageView youtubeShare = ViewBindings.findChildViewById(rootView, id);
      if (youtubeShare == null) {
        break missingId;
      }

      // Argument order must match the parameter list exactly; many neighbours share a type, like
      // the ImageView and TextView pairs, so swapping two of them would still compile but bind the
      // wrong views.
      return new AudioVideoShareActivityBinding((RelativeLayout) rootView, actionHome,
          actionRateUs, facebookShare, icImageBack, icImageBack2, instaShare, myTemplate, pathTxt,
          pathTxt2, relativeLayout, relativeLayout2, song2, timeSizeTxt, timeSizeTxt2, toolbar, toolbarLayout,
          whatsappShare, youtubeShare);
    }
    // For a missing toolbar_layout, id holds R.id.toolbar_layout and the message ends with its
    // full name in package:id/toolbar_layout form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
