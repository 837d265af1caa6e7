/*
 * Binds the main screen, whose DrawerLayout root holds two included layouts: the content area and
 * the left drawer. bind finds each include by id and wraps it at once in its own binding, so
 * callers reach the nested views through content and leftDrawer. A missing include stops bind,
 * which throws NullPointerException with that id's resource name.
 */
package com.threed.live.blackwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.threed.live.black.wallpaper.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  /**
   * Binding for the include under the id content, not the raw view.
   */
  @NonNull
  public final LayoutMainContentBinding content;

  @NonNull
  public final LayoutMainDrawerBinding leftDrawer;

  public ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull LayoutMainContentBinding content, @NonNull LayoutMainDrawerBinding leftDrawer) {
    this.rootView = rootView;
    this.content = content;
    this.leftDrawer = leftDrawer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater builds layout params from parent without attaching; the view is added manually
    // only when asked.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.content;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }
      // Any exception from LayoutMainContentBinding.bind propagates from here, before left_drawer
      // is checked.
      LayoutMainContentBinding binding_content = LayoutMainContentBinding.bind(content);

      id = R.id.left_drawer;
      View leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }
      // This runs only after content bound without error, so a fault in the drawer include
      // surfaces second.
      LayoutMainDrawerBinding binding_leftDrawer = LayoutMainDrawerBinding.bind(leftDrawer);

      // The root is cast to DrawerLayout; a root of another class throws ClassCastException.
      return new ActivityMainBinding((DrawerLayout) rootView, binding_content, binding_leftDrawer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
