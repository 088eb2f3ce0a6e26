/*
 * Binds the activity_home layout, whose root is an Advance3DDrawerLayout. bind verifies nine child
 * views in a fixed order, from btn_hamberg through view_pager_layout, and throws a
 * NullPointerException naming the first absent id; a HomeBinding is built only after all of them
 * are found. The binding keeps the drawer layout, native ad container, navigation view and
 * remove_ads card. The button, indicator, main card, pager, toolbar layout and pager container are
 * checked but not stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.google.android.material.navigation.NavigationView;
import com.syrorex.videomaker.R;
import com.syrorex.videomaker.slideshow.viewpager.AutoScrollViewPager;
import com.syrorex.videomaker.slideshow.viewpager.CirclePageIndicator;
import com.infideap.drawerbehavior.Advance3DDrawerLayout;

import androidx.viewbinding.ViewBindings;

public final class HomeBinding {
  private final Advance3DDrawerLayout rootView;

  /**
   * Same object as rootView, exposed under the drawer name.
   */
  public final Advance3DDrawerLayout drawerLayout;

  public final FrameLayout nativeAdLayout;

  public final NavigationView navView;

  /**
   * Holds the card with id remove_ads.
   */
  public final CardView removeAdsCard;

  private HomeBinding(Advance3DDrawerLayout rootView, ImageView btnHamberg,
      Advance3DDrawerLayout drawerLayout, CirclePageIndicator indicator,
      CardView mainCard, FrameLayout nativeAdLayout, NavigationView navView,
      AutoScrollViewPager pager, CardView removeAds,
      RelativeLayout toolbarLayout, LinearLayout viewPagerLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.nativeAdLayout = nativeAdLayout;
    this.navView = navView;
    this.removeAdsCard = removeAds;
  }

  public Advance3DDrawerLayout getRootView() {
    return rootView;
  }

  public static HomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeBinding bind(View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_hamberg;
      ImageView btnHamberg = ViewBindings.findChildViewById(rootView, id);
      if (btnHamberg == null) {
        break missingId;
      }

      // The drawer layout is the root itself rather than a child, so it is cast instead of looked
      // up, and the cast throws ClassCastException if the layout root is any other type. id still
      // holds btn_hamberg at this point; no break sits between here and its next assignment.
      Advance3DDrawerLayout drawerLayout = (Advance3DDrawerLayout) rootView;

      id = R.id.indicator;
      CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.main_card;
      CardView mainCard = ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      id = R.id.native_ad_layout;
      FrameLayout nativeAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLayout == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.pager;
      AutoScrollViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.remove_ads;
      CardView removeAds = ViewBindings.findChildViewById(rootView, id);
      if (removeAds == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.view_pager_layout;
      LinearLayout viewPagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerLayout == null) {
        break missingId;
      }

      return new HomeBinding((Advance3DDrawerLayout) rootView, btnHamberg, drawerLayout, indicator,
          mainCard, nativeAdLayout, navView, pager, removeAds, toolbarLayout, viewPagerLayout);
    }
    // The id left by the failing check is turned into its resource name; for example, a missing
    // pager gives a message ending in its package:id/pager name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
