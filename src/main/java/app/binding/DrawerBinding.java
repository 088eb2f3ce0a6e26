/*
 * Binds the activity_drawer layout, whose root is an Advance3DDrawerLayout that serves as both
 * rootView and drawerLayout. bind finds the included app bar view and binds its children through
 * ToolbarContentBinding.bind, then looks up the navigation view. A missing app bar or navigation
 * view raises a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.navigation.NavigationView;
import com.syrorex.videomaker.R;
import com.infideap.drawerbehavior.Advance3DDrawerLayout;

import androidx.viewbinding.ViewBindings;

public final class DrawerBinding {
  private final Advance3DDrawerLayout rootView;

  public final ToolbarContentBinding appBar;

  public final Advance3DDrawerLayout drawerLayout;

  public final NavigationView navView;

  private DrawerBinding(Advance3DDrawerLayout rootView,
      ToolbarContentBinding appBar, Advance3DDrawerLayout drawerLayout,
      NavigationView navView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  public Advance3DDrawerLayout getRootView() {
    return rootView;
  }

  public static DrawerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DrawerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DrawerBinding bind(View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.app_bar_drawer;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The included layout gets its own binding object, built from the app bar view found above,
      // before nav_view is looked up.
      ToolbarContentBinding binding_appBar = ToolbarContentBinding.bind(appBar);

      // The drawer layout is the root itself, so it needs no lookup and id is left unchanged; the
      // cast fails with ClassCastException for any other root type.
      Advance3DDrawerLayout drawerLayout = (Advance3DDrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new DrawerBinding((Advance3DDrawerLayout) rootView, binding_appBar, drawerLayout,
          navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
