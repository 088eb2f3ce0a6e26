/*
 * Binds the activity_audio_picker layout to typed fields for its music list, ad container and
 * toolbar. inflate builds the tree, and bind resolves eight child views by id and hands them to
 * the private constructor, which keeps the root plus three of them. bind throws instead of
 * returning when any child is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.R;

import androidx.viewbinding.ViewBindings;

public final class AudioPickerActivityBinding {
  private final RelativeLayout rootView;

  public final RecyclerView recyclerMyMusic;

  public final FrameLayout adContainer;


  public final Toolbar toolbar;

  /**
   * The pick-from-other-app, none and remove-original-sound layouts and the two text views must be
   * present for bind to succeed, but they are not stored, so callers cannot reach them through
   * this binding.
   */
  private AudioPickerActivityBinding(RelativeLayout rootView, LinearLayout pickMusicOtherApp,
      RecyclerView recyclerMyMusic, TextView txtButtonDownload, FrameLayout adContainer,
      LinearLayout layoutNone, LinearLayout layoutRemoveOriginalSound, Toolbar toolbar,
      TextView txtMusicDownload) {
    this.rootView = rootView;
    this.recyclerMyMusic = recyclerMyMusic;
    this.adContainer = adContainer;
    this.toolbar = toolbar;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AudioPickerActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it.
   */
  public static AudioPickerActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_audio_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which id is reported: if both PickMusicOtherApp and toolbar are absent,
   * the message names PickMusicOtherApp.
   */
  public static AudioPickerActivityBinding bind(View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.PickMusicOtherApp;
      LinearLayout pickMusicOtherApp = ViewBindings.findChildViewById(rootView, id);
      if (pickMusicOtherApp == null) {
        break missingId;
      }

      id = R.id.RecyclerMyMusic;
      RecyclerView recyclerMyMusic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMyMusic == null) {
        break missingId;
      }

      id = R.id.TxtButtonDownload;
      TextView txtButtonDownload = ViewBindings.findChildViewById(rootView, id);
      if (txtButtonDownload == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.layoutNone;
      LinearLayout layoutNone = ViewBindings.findChildViewById(rootView, id);
      if (layoutNone == null) {
        break missingId;
      }

      id = R.id.layoutRemoveOriginalSound;
      LinearLayout layoutRemoveOriginalSound = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemoveOriginalSound == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtMusicDownload;
      TextView txtMusicDownload = ViewBindings.findChildViewById(rootView, id);
      if (txtMusicDownload == null) {
        break missingId;
      }

      return new AudioPickerActivityBinding((RelativeLayout) rootView, pickMusicOtherApp,
          recyclerMyMusic, txtButtonDownload, adContainer, layoutNone, layoutRemoveOriginalSound,
          toolbar, txtMusicDownload);
    }
    // Reached only by a break, so id is the id of the first missing view; the success path above
    // also requires a RelativeLayout root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
