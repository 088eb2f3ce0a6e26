/*
 * Binds the activity_file_picker layout, giving typed access to its floating action button, tab
 * layout, toolbar and view pager under a RelativeLayout root. The inflate overloads inflate the
 * layout without attaching it, add it to the parent when asked, and hand the root to bind. bind
 * resolves each view by id and throws a NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.syrorex.videomaker.R;

import androidx.viewbinding.ViewBindings;

public final class FilePickerBinding {
  private final RelativeLayout rootView;

  public final FloatingActionButton floatingButton;

  public final TabLayout tabLayout;

  public final Toolbar toolbar;

  public final ViewPager viewPager;

  private FilePickerBinding(RelativeLayout rootView,
      FloatingActionButton floatingButton, TabLayout tabLayout,
      Toolbar toolbar, ViewPager viewPager) {
    this.rootView = rootView;
    this.floatingButton = floatingButton;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  public static FilePickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FilePickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent generate layout params for the root,
    // while attachment is left to the addView below; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_file_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FilePickerBinding bind(View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Checks run in the order floating button, tab layout, toolbar, view pager; with the tab
    // layout and view pager both absent, the message names tabLayout.
    missingId: {
      id = R.id.btn_floating;
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FilePickerBinding((RelativeLayout) rootView, floatingButton, tabLayout, toolbar,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
