/*
 * Binds the live lock screen layout: a ClockView, a WallPaperTextureView under the id glSurface,
 * and a LockerSliderView, all found under a ConstraintLayout root. inflate creates
 * activity_live_lock and defers to bind. bind fetches the three views in that order and reports
 * the first missing one by resource name in a NullPointerException. The binding only stores
 * references and calls nothing on the views it holds.
 */
package com.threed.live.blackwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.ui.w_clock.ClockView;
import com.threed.live.blackwallpaper.views.LockerSliderView;
import com.threed.live.blackwallpaper.views.WallPaperTextureView;

public final class ActivityLiveLockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ClockView clockView;

  /**
   * The field takes its name from the glSurface id, while its type is WallPaperTextureView.
   */
  @NonNull
  public final WallPaperTextureView glSurface;

  @NonNull
  public final LockerSliderView sliderView;

  public ActivityLiveLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClockView clockView, @NonNull WallPaperTextureView glSurface,
      @NonNull LockerSliderView sliderView) {
    this.rootView = rootView;
    this.clockView = clockView;
    this.glSurface = glSurface;
    this.sliderView = sliderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // attachToParent true with a null parent throws NullPointerException at addView, before bind
    // runs.
    return bind(root);
  }

  @NonNull
  public static ActivityLiveLockBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.clock_view;
      // A view under this id of another class makes the assignment throw ClassCastException
      // instead of the missing-view error.
      ClockView clockView = rootView.findViewById(id);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.glSurface;
      WallPaperTextureView glSurface = rootView.findViewById(id);
      if (glSurface == null) {
        break missingId;
      }

      id = R.id.sliderView;
      // This is the last lookup. If all three succeed, no exception path is left.
      LockerSliderView sliderView = rootView.findViewById(id);
      if (sliderView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityLiveLockBinding((ConstraintLayout) rootView, clockView, glSurface,
          sliderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
