/*
 * Wraps the root of R.layout.layout_locker_slider and four of its descendants (content, date,
 * mask, time) in one object, so callers reach them through final fields instead of repeated
 * lookups. Both inflate overloads build the view tree and pass the root to bind, which looks up
 * each child by id. Callers can also call bind directly on a tree inflated elsewhere. The root
 * must be a ConstraintLayout and all four ids must be present, or bind throws before any binding
 * object exists.
 */
package com.threed.live.blackwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.threed.live.black.wallpaper.R;

public final class LayoutLockerSliderBinding implements ViewBinding {
  /**
   * The same view that getRoot returns; the cast in bind fixes its type, so a root of any other
   * class fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView date;

  @NonNull
  public final View mask;

  @NonNull
  public final TextView time;

  public LayoutLockerSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull TextView date, @NonNull View mask,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.content = content;
    this.date = date;
    this.mask = mask;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLockerSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLockerSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the inflater
    // returns the layout's own root and not the parent. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_locker_slider,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLockerSliderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves the first missing id in id.
    // Lookups run in the order content, date, mask, time, and that order decides which id is
    // reported when several are absent.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new LayoutLockerSliderBinding((ConstraintLayout) rootView, content, date, mask, time);
    }
    // getResourceName returns the full package:id/entry name, so the message names the missing
    // view, e.g. ending in id/date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
