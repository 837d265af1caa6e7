/*
 * Binds the wallpaper detail screen: a background image, a ViewPager2 and two included layouts for
 * the bottom panel and the top bar, all under a ConstraintLayout root. inflate builds
 * activity_wallpaper_detail and passes the root to bind. bind checks bgImage, ly_detail_bottom,
 * top_bar and viewPager in that order and wraps each include in its own binding as soon as it is
 * found. It throws NullPointerException naming the first id that is not present.
 */
package com.threed.live.blackwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.threed.live.black.wallpaper.R;

public final class ActivityWallpaperDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImage;

  /**
   * Nested binding for the bottom panel; its child views are reached through this object's fields.
   */
  @NonNull
  public final LayoutDetailBottomBinding lyDetailBottom;

  @NonNull
  public final LayoutTopBarBinding topBar;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityWallpaperDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgImage, @NonNull LayoutDetailBottomBinding lyDetailBottom,
      @NonNull LayoutTopBarBinding topBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.lyDetailBottom = lyDetailBottom;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_wallpaper_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.bgImage;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.ly_detail_bottom;
      View lyDetailBottom = rootView.findViewById(id);
      if (lyDetailBottom == null) {
        break missingId;
      }
      // Any exception from the nested bind escapes here, before top_bar and viewPager are looked
      // up.
      LayoutDetailBottomBinding binding_lyDetailBottom = LayoutDetailBottomBinding.bind(lyDetailBottom);

      id = R.id.top_bar;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      id = R.id.viewPager;
      // This is looked up last, so it is reported only when every earlier view was found.
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityWallpaperDetailBinding((ConstraintLayout) rootView, bgImage,
          binding_lyDetailBottom, binding_topBar, viewPager);
    }
    // Example: if only viewPager is absent, id still holds R.id.viewPager at the break, so the
    // message ends in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
