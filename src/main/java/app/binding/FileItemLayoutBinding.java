/*
 * Binds one row of the item_file_layout layout, giving direct references to its menu button,
 * thumbnail and name, size and time text views. inflate builds the row and bind checks that all
 * six child views exist. The private constructor then stores each of them with the
 * ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrorex.videomaker.R;

import androidx.viewbinding.ViewBindings;

public final class FileItemLayoutBinding {
  private final ConstraintLayout rootView;

  public final ImageView btnMenuItem;

  public final TextView nameTxt;

  public final TextView sizeTxt;

  public final ImageView songThumb;

  public final TextView songTimeTxt;

  public final TextView timeTxt;

  private FileItemLayoutBinding(ConstraintLayout rootView, ImageView btnMenuItem, TextView nameTxt,
      TextView sizeTxt, ImageView songThumb, TextView songTimeTxt, TextView timeTxt) {
    this.rootView = rootView;
    this.btnMenuItem = btnMenuItem;
    this.nameTxt = nameTxt;
    this.sizeTxt = sizeTxt;
    this.songThumb = songThumb;
    this.songTimeTxt = songTimeTxt;
    this.timeTxt = timeTxt;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate here, so a parent and attach flag are always passed. With
   * attachToParent false the row gets its layout parameters from parent but is not added to it.
   */
  public static FileItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_file_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every view found is kept, so a successful bind leaves all six public fields non-null; when
   * several are absent, the first one in this listed order is the one reported.
   */
  public static FileItemLayoutBinding bind(View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_menu_item;
      ImageView btnMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuItem == null) {
        break missingId;
      }

      id = R.id.name_txt;
      TextView nameTxt = ViewBindings.findChildViewById(rootView, id);
      if (nameTxt == null) {
        break missingId;
      }

      id = R.id.size_txt;
      TextView sizeTxt = ViewBindings.findChildViewById(rootView, id);
      if (sizeTxt == null) {
        break missingId;
      }

      id = R.id.song_thumb;
      ImageView songThumb = ViewBindings.findChildViewById(rootView, id);
      if (songThumb == null) {
        break missingId;
      }

      id = R.id.song_time_txt;
      TextView songTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (songTimeTxt == null) {
        break missingId;
      }

      id = R.id.time_txt;
      TextView timeTxt = ViewBindings.findChildViewById(rootView, id);
      if (timeTxt == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all six
      // lookups succeeded.
      return new FileItemLayoutBinding((ConstraintLayout) rootView, btnMenuItem, nameTxt, sizeTxt,
          songThumb, songTimeTxt, timeTxt);
    }
    // Example: with song_thumb absent, the four earlier lookups pass, id becomes R.id.song_thumb,
    // and the message ends in package:id/song_thumb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
