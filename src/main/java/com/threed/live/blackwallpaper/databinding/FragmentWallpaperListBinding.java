/*
 * Wraps the fragment_wallpaper_list layout, a ConstraintLayout root with three children, in typed
 * final fields. inflate creates the tree and delegates to bind, and bind can also be called on a
 * tree inflated elsewhere. bind checks fake_status_bar, recycler_view and smartRefresh in that
 * order and throws, naming the first one it cannot find, so a returned binding has no null fields.
 */
package com.threed.live.blackwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.threed.live.black.wallpaper.R;

public final class FragmentWallpaperListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  public FragmentWallpaperListBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fakeStatusBar, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.fakeStatusBar = fakeStatusBar;
    this.recyclerView = recyclerView;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWallpaperListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied with addView rather than passed to the inflater, so the value
    // given to bind is the inflated root itself. That root is only added when the flag is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wallpaper_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWallpaperListBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fake_status_bar;
      View fakeStatusBar = rootView.findViewById(id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      // findViewById also searches nested children, so recycler_view can sit at any depth under
      // the root.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      // Reached only if all three lookups succeeded. Casting the root throws ClassCastException
      // when it is not a ConstraintLayout.
      return new FragmentWallpaperListBinding((ConstraintLayout) rootView, fakeStatusBar,
          recyclerView, smartRefresh);
    }
    // For example, if recycler_view is missing, the block exits there and smartRefresh is never
    // looked up. getResourceName then turns the int id into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
