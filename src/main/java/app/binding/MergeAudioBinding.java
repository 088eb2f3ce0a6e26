/*
 * Binds the activity_merge_audio layout, checking for an ad container, two cards and a music
 * RecyclerView under a RelativeLayout root. The root doubles as contentLayout, and the view with
 * id card2, a LinearLayout, is exposed as cardLayout, while card1 is only checked. Each inflate
 * overload ends in bind, which throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.R;

import androidx.viewbinding.ViewBindings;

public final class MergeAudioBinding {
  private final RelativeLayout rootView;

  public final FrameLayout adContainer;

  /**
   * Holds the view with id card2.
   */
  public final LinearLayout cardLayout;

  public final RelativeLayout contentLayout;

  public final RecyclerView musicRecycler;

  private MergeAudioBinding(RelativeLayout rootView, FrameLayout adContainer,
      CardView card1, LinearLayout card2, RelativeLayout contentLayout,
      RecyclerView musicRecycler) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.cardLayout = card2;
    this.contentLayout = contentLayout;
    this.musicRecycler = musicRecycler;
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  public static MergeAudioBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MergeAudioBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_merge_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MergeAudioBinding bind(View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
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

      id = R.id.card2;
      LinearLayout card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      // contentLayout is the root cast again, not a lookup, so id keeps card2 until music_recycler
      // is assigned; a root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.music_recycler;
      RecyclerView musicRecycler = ViewBindings.findChildViewById(rootView, id);
      if (musicRecycler == null) {
        break missingId;
      }

      return new MergeAudioBinding((RelativeLayout) rootView, adContainer, card1, card2,
          contentLayout, musicRecycler);
    }
    // Reached only through a break; for example, with card1 found but card2 and music_recycler
    // both absent, the message names card2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
