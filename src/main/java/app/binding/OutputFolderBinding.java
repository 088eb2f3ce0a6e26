/*
 * Binds the activity_output_folder layout, whose root must be a RelativeLayout. The inflate
 * methods inflate the root, attach it only on request, and call bind. bind finds four children by
 * id and throws with the name of the first one missing; otherwise it builds a binding that exposes
 * the ad container, the TabLayout and the ViewPager2, while card1 must still be present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syrorex.videomaker.R;

public final class OutputFolderBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adLayoutContainer;

  /**
   * tabs and viewPager are found separately, and nothing here connects them; linking tabs to pages
   * is the caller's job.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Receives all four looked-up views in lookup order, after bind has ruled out null.
   */
  private OutputFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adLayoutContainer, @NonNull CardView card1, @NonNull TabLayout tabs,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adLayoutContainer = adLayoutContainer;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutputFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutputFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment happens through addView, and only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_output_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutputFolderBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one breaks out with its id for the error.
    int id;
    // If R.id.tabs is absent, for example, id still holds that value at the break, and the throw
    // below reports tabs.
    missingId: {
      id = R.id.ad_layout_container;
      FrameLayout adLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (adLayoutContainer == null) {
        break missingId;
      }

      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here, after all four lookups have passed.
      return new OutputFolderBinding((RelativeLayout) rootView, adLayoutContainer, card1, tabs,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
