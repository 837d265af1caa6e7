/*
 * Binds the fragment_main_clock layout, which holds the same list, status-bar placeholder and
 * empty-state views as the favorites list plus a retry text under btn_retry. inflate creates the
 * tree and passes it to bind. bind resolves six ids in order beneath a ConstraintLayout root. The
 * first absent view stops binding with a NullPointerException carrying its resource name, so
 * callers never receive a binding with null fields.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.threed.live.black.wallpaper.R;

public final class FragmentMainClockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as TextView, so a Button, which extends TextView, or any other TextView subclass under
   * btn_retry satisfies the lookup.
   */
  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final ImageView emptyImg;

  /**
   * A Group, so setting its visibility changes every view it references together.
   */
  @NonNull
  public final Group emptyLayer;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentMainClockBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnRetry,
      @NonNull ImageView emptyImg, @NonNull Group emptyLayer, @NonNull TextView emptyText,
      @NonNull View fakeStatusBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.emptyImg = emptyImg;
    this.emptyLayer = emptyLayer;
    this.emptyText = emptyText;
    this.fakeStatusBar = fakeStatusBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters. Attaching happens after inflation and
    // throws at addView if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_main_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainClockBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported by name.
    int id;
    missingId: {
      // btn_retry is checked first, so it is the id reported whenever it is missing, regardless of
      // which other views are absent.
      id = R.id.btn_retry;
      TextView btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.emptyImg;
      ImageView emptyImg = rootView.findViewById(id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.emptyLayer;
      Group emptyLayer = rootView.findViewById(id);
      if (emptyLayer == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.fake_status_bar;
      // Typed as plain View, so any widget class under fake_status_bar is accepted.
      View fakeStatusBar = rootView.findViewById(id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Runs only after all six lookups found a view. The root cast throws ClassCastException for
      // a non-ConstraintLayout top element.
      return new FragmentMainClockBinding((ConstraintLayout) rootView, btnRetry, emptyImg,
          emptyLayer, emptyText, fakeStatusBar, recyclerView);
    }
    // The id left set by the failed lookup is converted to its package:type/name form, so the
    // message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
