/*
 * Holds typed references to the views of the clock wallpaper detail layout, so callers avoid
 * repeated lookups. Callers get an instance from inflate, which builds the layout and hands its
 * root to bind, or they call bind directly on a root that is already inflated. bind looks up each
 * required child by id in a fixed order and wraps the bottom panel and top bar in their own
 * binding objects. It throws on the first id it cannot find. Every field is final and set once by
 * the constructor.
 */
package com.threed.live.blackwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.ui.w_clock.ClockView;

public final class ActivityClockWapaperDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView clockImg;

  @NonNull
  public final ClockView clockView;

  /**
   * This holds the binding for the included bottom panel, built by LayoutDetailBottomBinding.bind
   * from the view under ly_detail_bottom, not the raw view.
   */
  @NonNull
  public final LayoutDetailBottomBinding lyDetailBottom;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LayoutTopBarBinding topBar;

  public ActivityClockWapaperDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clockImg, @NonNull ClockView clockView,
      @NonNull LayoutDetailBottomBinding lyDetailBottom, @NonNull TextView textView,
      @NonNull LayoutTopBarBinding topBar) {
    this.rootView = rootView;
    this.clockImg = clockImg;
    this.clockView = clockView;
    this.lyDetailBottom = lyDetailBottom;
    this.textView = textView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClockWapaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClockWapaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can make layout params suited to it without
    // attaching. The method then returns the inflated view itself, not the parent. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_clock_wapaper_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClockWapaperDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.clock_img;
      ImageView clockImg = rootView.findViewById(id);
      if (clockImg == null) {
        break missingId;
      }

      id = R.id.clock_view;
      ClockView clockView = rootView.findViewById(id);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.ly_detail_bottom;
      View lyDetailBottom = rootView.findViewById(id);
      if (lyDetailBottom == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, so any exception from it
      // propagates before textView and top_bar are checked.
      LayoutDetailBottomBinding binding_lyDetailBottom = LayoutDetailBottomBinding.bind(lyDetailBottom);

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      // The cast expects the layout root to be a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new ActivityClockWapaperDetailBinding((ConstraintLayout) rootView, clockImg, clockView,
          binding_lyDetailBottom, textView, binding_topBar);
    }
    // This is reached only through a break. getResourceName turns the int id into a name ending
    // in, for example, id/clock_view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
