/*
 * Collects twelve views of R.layout.layout_main_content under one object: a banner area, a top bar
 * with its background and menu icon, a preview image, a title image, a status-bar placeholder
 * view, and a tab strip paired with a ViewPager. Construction goes inflate → bind → constructor.
 * bind looks up each child by id and stops at the first one that is not found. The root and every
 * child are final and non-null once an instance exists, so callers need no null checks on any
 * field. The root must be a ConstraintLayout.
 */
package com.threed.live.blackwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.views.XTabLayout;

public final class LayoutMainContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ConstraintLayout bannerLayout;

  @NonNull
  public final View bannerOverlay;

  @NonNull
  public final ImageView drawerMenu;

  @NonNull
  public final View fakeStatusBar;

  /**
   * Typed as the project's own XTabLayout class, so the layout must declare that exact class (or a
   * subclass) under main_tab for bind to succeed.
   */
  @NonNull
  public final XTabLayout mainTab;

  @NonNull
  public final ViewPager mainViewpager;

  @NonNull
  public final ImageView phonePreview;

  @NonNull
  public final ImageView title;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final View topBarBg;

  public LayoutMainContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull ConstraintLayout bannerLayout,
      @NonNull View bannerOverlay, @NonNull ImageView drawerMenu, @NonNull View fakeStatusBar,
      @NonNull XTabLayout mainTab, @NonNull ViewPager mainViewpager,
      @NonNull ImageView phonePreview, @NonNull ImageView title, @NonNull ConstraintLayout topBar,
      @NonNull View topBarBg) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerLayout = bannerLayout;
    this.bannerOverlay = bannerOverlay;
    this.drawerMenu = drawerMenu;
    this.fakeStatusBar = fakeStatusBar;
    this.mainTab = mainTab;
    this.mainViewpager = mainViewpager;
    this.phonePreview = phonePreview;
    this.title = title;
    this.topBar = topBar;
    this.topBarBg = topBarBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute the root's layout params. Attachment happens on the next
    // line, so the value returned is always this layout's root and not the parent.
    View root = inflater.inflate(R.layout.layout_main_content, parent, false);
    // The parent may be null only when this flag is false, because addView is then never reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainContentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so the break target knows which id failed. Checks run
    // in declaration order from banner_container to top_bar_bg, and the first absent view is the
    // one reported, even when several are missing.
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      ConstraintLayout bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.banner_overlay;
      View bannerOverlay = rootView.findViewById(id);
      if (bannerOverlay == null) {
        break missingId;
      }

      id = R.id.drawer_menu;
      ImageView drawerMenu = rootView.findViewById(id);
      if (drawerMenu == null) {
        break missingId;
      }

      id = R.id.fake_status_bar;
      View fakeStatusBar = rootView.findViewById(id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.main_tab;
      // findViewById is generic, so the cast to the local type happens on assignment. A view of
      // another class under this id throws ClassCastException here, not the missing-view error
      // below.
      XTabLayout mainTab = rootView.findViewById(id);
      if (mainTab == null) {
        break missingId;
      }

      id = R.id.main_viewpager;
      ViewPager mainViewpager = rootView.findViewById(id);
      if (mainViewpager == null) {
        break missingId;
      }

      id = R.id.phone_preview;
      ImageView phonePreview = rootView.findViewById(id);
      if (phonePreview == null) {
        break missingId;
      }

      // The title view is an ImageView here.
      id = R.id.title;
      ImageView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_bar_bg;
      View topBarBg = rootView.findViewById(id);
      if (topBarBg == null) {
        break missingId;
      }

      // Arguments must keep the constructor's parameter order. Several neighbours share a type
      // (three ImageViews, two ConstraintLayouts, three plain Views), so a swap would still
      // compile and bind the wrong view to a field.
      return new LayoutMainContentBinding((ConstraintLayout) rootView, bannerContainer,
          bannerLayout, bannerOverlay, drawerMenu, fakeStatusBar, mainTab, mainViewpager,
          phonePreview, title, topBar, topBarBg);
    }
    // Reached only through a break, with id still holding the failed lookup's id. The message
    // gives its resource name in package:id/entry form, e.g. ending in id/main_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
