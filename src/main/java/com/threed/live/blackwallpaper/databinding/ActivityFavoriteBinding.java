/*
 * Gives the favorites screen typed access to its fake status bar view, its XTabLayout, its
 * included top bar and its ViewPager. inflate builds activity_favorite and passes the root to
 * bind. bind checks fake_status_bar, tablayout, top_bar and viewpager in that order, and stops at
 * the first absent one with a NullPointerException carrying its resource name.
 */
package com.threed.live.blackwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.views.XTabLayout;

public final class ActivityFavoriteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get just generic View operations on it without casting.
   */
  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final XTabLayout tablayout;

  @NonNull
  public final LayoutTopBarBinding topBar;

  @NonNull
  public final ViewPager viewpager;

  public ActivityFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fakeStatusBar, @NonNull XTabLayout tablayout,
      @NonNull LayoutTopBarBinding topBar, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.fakeStatusBar = fakeStatusBar;
    this.tablayout = tablayout;
    this.topBar = topBar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-specific layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the parent's layout params
    // while returning the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.fake_status_bar;
      View fakeStatusBar = rootView.findViewById(id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.tablayout;
      XTabLayout tablayout = rootView.findViewById(id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // top_bar is wrapped in its own binding before viewpager is looked up, so callers reach its
      // children through the topBar fields.
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityFavoriteBinding((ConstraintLayout) rootView, fakeStatusBar, tablayout,
          binding_topBar, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
