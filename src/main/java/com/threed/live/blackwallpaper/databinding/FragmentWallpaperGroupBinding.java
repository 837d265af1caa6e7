/*
 * Holds typed references to the seven child views of the fragment_wallpaper_group layout and to
 * its ConstraintLayout root. inflate builds the tree from the layout and hands the root to bind.
 * bind also accepts a tree inflated by other means. It looks the children up in a fixed order,
 * stops at the first absent id and throws with that id's resource name, so a returned instance
 * never holds a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.views.XTabLayout;

public final class FragmentWallpaperGroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final Group emptyLayer;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  /**
   * The project's own XTabLayout view. If the layout declares tablayout with another class, the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final XTabLayout tablayout;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Assigns the fields without checks; a null argument would be stored as is, since only bind
   * tests for null.
   */
  public FragmentWallpaperGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyImg, @NonNull Group emptyLayer, @NonNull TextView emptyText,
      @NonNull View fakeStatusBar, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull XTabLayout tablayout, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.emptyImg = emptyImg;
    this.emptyLayer = emptyLayer;
    this.emptyText = emptyText;
    this.fakeStatusBar = fakeStatusBar;
    this.smartRefresh = smartRefresh;
    this.tablayout = tablayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWallpaperGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams are generated from the root's layout_ attributes, and
    // the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpaperGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams, with attach set to false. Attaching is done by
    // addView below, so bind always gets the layout's own root. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_wallpaper_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWallpaperGroupBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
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
      View fakeStatusBar = rootView.findViewById(id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tablayout;
      XTabLayout tablayout = rootView.findViewById(id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // All seven children were found. The cast throws ClassCastException if the root passed in is
      // not a ConstraintLayout.
      return new FragmentWallpaperGroupBinding((ConstraintLayout) rootView, emptyImg, emptyLayer,
          emptyText, fakeStatusBar, smartRefresh, tablayout, viewpager);
    }
    // id is the one whose lookup returned null. Ids checked after it are never tried, so only the
    // first missing one, in lookup order, appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
