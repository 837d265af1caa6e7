/*
 * Binds the wallpaper download screen: a background image, a ClockView, a WallPaperTextureView
 * under the id glSurface, and the included bottom panel and top bar, under a ConstraintLayout
 * root. inflate builds activity_wallpaper_download and passes the root to bind. bind looks up the
 * children in order and wraps each include in its own binding. At the first missing id it throws
 * NullPointerException with that id's resource name.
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

import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.ui.w_clock.ClockView;
import com.threed.live.blackwallpaper.views.WallPaperTextureView;

public final class ActivityWallpaperDownloadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field is bgImg and its id is bg_img, unlike the bgImage id used by other layouts.
   */
  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final ClockView clockView;

  @NonNull
  public final LayoutDetailBottomBinding lyDetailBottom;

  @NonNull
  public final WallPaperTextureView glSurface;

  @NonNull
  public final LayoutTopBarBinding topBar;

  /**
   * The constructor takes glSurface before lyDetailBottom, following the lookup order in bind
   * rather than the field declaration order. Direct callers must pass arguments in this order.
   */
  public ActivityWallpaperDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgImg, @NonNull ClockView clockView,
      @NonNull WallPaperTextureView glSurface, @NonNull LayoutDetailBottomBinding lyDetailBottom,
      @NonNull LayoutTopBarBinding topBar) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.clockView = clockView;
    this.glSurface = glSurface;
    this.lyDetailBottom = lyDetailBottom;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the inflated root itself; attachment is done below only
    // when asked.
    View root = inflater.inflate(R.layout.activity_wallpaper_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperDownloadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.bg_img;
      ImageView bgImg = rootView.findViewById(id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.clock_view;
      ClockView clockView = rootView.findViewById(id);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.glSurface;
      // A view under glSurface of another class throws ClassCastException on assignment, not the
      // missing-view error.
      WallPaperTextureView glSurface = rootView.findViewById(id);
      if (glSurface == null) {
        break missingId;
      }

      id = R.id.ly_detail_bottom;
      View lyDetailBottom = rootView.findViewById(id);
      if (lyDetailBottom == null) {
        break missingId;
      }
      // The nested binding is built before top_bar is checked, so its exceptions surface first.
      LayoutDetailBottomBinding binding_lyDetailBottom = LayoutDetailBottomBinding.bind(lyDetailBottom);

      id = R.id.top_bar;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      // The arguments follow the constructor's order, with glSurface before the bottom binding.
      // The root must be a ConstraintLayout.
      return new ActivityWallpaperDownloadBinding((ConstraintLayout) rootView, bgImg, clockView,
          glSurface, binding_lyDetailBottom, binding_topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
