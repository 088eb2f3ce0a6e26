/*
 * Binds the activity_pick_mix_audio layout to a ConstraintLayout root and four exposed views: the
 * ad holder, two audio name labels and the music RecyclerView. Either inflate overload inflates
 * the layout, attaches it to parent only on request, and delegates to bind. bind requires eight
 * children in a fixed order and throws for the first one not found. A successful bind returns a
 * new object holding final references, so the same tree can be bound more than once without shared
 * state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.syrorex.videomaker.R;

public final class PickMixAudioBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  /**
   * firstAudioName and secondAudioName are separate TextViews; this class sets no text on them, so
   * their content comes from the caller.
   */
  @NonNull
  public final TextView firstAudioName;

  /**
   * Found by R.id.recycler_music; no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView recyclerMusic;

  @NonNull
  public final TextView secondAudioName;

  /**
   * Takes all eight looked-up views in lookup order, including bottomLayout, btnMixAudios, card1
   * and txtInfo, which have no public field.
   */
  private PickMixAudioBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView btnMixAudios,
      @NonNull CardView card1, @NonNull TextView firstAudioName, @NonNull RecyclerView recyclerMusic,
      @NonNull TextView secondAudioName, @NonNull TextView txtInfo) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.firstAudioName = firstAudioName;
    this.recyclerMusic = recyclerMusic;
    this.secondAudioName = secondAudioName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickMixAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickMixAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws; otherwise the root
    // is returned unattached.
    View root = inflater.inflate(R.layout.activity_pick_mix_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickMixAudioBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one breaks out with its id for the error.
    int id;
    // If btn_mix_audios is absent, for example, the break leaves id at R.id.btn_mix_audios and
    // skips the return, so the error names that view.
    missingId: {
      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_mix_audios;
      ImageView btnMixAudios = ViewBindings.findChildViewById(rootView, id);
      if (btnMixAudios == null) {
        break missingId;
      }

      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.first_audio_name;
      TextView firstAudioName = ViewBindings.findChildViewById(rootView, id);
      if (firstAudioName == null) {
        break missingId;
      }

      id = R.id.recycler_music;
      RecyclerView recyclerMusic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMusic == null) {
        break missingId;
      }

      id = R.id.second_audio_name;
      TextView secondAudioName = ViewBindings.findChildViewById(rootView, id);
      if (secondAudioName == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, and it runs only once all eight lookups have
      // succeeded.
      return new PickMixAudioBinding((ConstraintLayout) rootView, adLayout, bottomLayout,
          btnMixAudios, card1, firstAudioName, recyclerMusic, secondAudioName, txtInfo);
    }
    // The message carries the full resource name, such as
    // "com.syrorex.videomaker:id/txt_info".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
