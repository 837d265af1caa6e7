/*
 * Wraps the item_wallpaper_list_native_ad layout, a ConstraintLayout root with a single
 * FrameLayout under ad_container. inflate creates the tree and calls bind, and bind checks that
 * one child before building the binding.
 */
package com.threed.live.blackwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.threed.live.black.wallpaper.R;

public final class ItemWallpaperListNativeAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  public ItemWallpaperListNativeAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperListNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperListNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build LayoutParams. Adding happens through addView, so bind
    // gets the inflated root, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_wallpaper_list_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperListNativeAdBinding bind(@NonNull View rootView) {
    // With one required child there is nothing to skip past, so the missing-id check throws in
    // place instead of using a labeled block.
    int id = R.id.ad_container;
    FrameLayout adContainer = rootView.findViewById(id);
    if (adContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root given is not a ConstraintLayout.
    return new ItemWallpaperListNativeAdBinding((ConstraintLayout) rootView, adContainer);
  }
}
