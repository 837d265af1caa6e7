/*
 * Binds the fragment_favorite_wallpaper_list layout: a RecyclerView, a status-bar placeholder
 * view, and an empty state made of an image, a text and a ConstraintLayout Group. inflate builds
 * the tree and delegates to bind. bind looks up the five children in order beneath a
 * ConstraintLayout root. The first absent view ends binding with a NullPointerException naming its
 * id.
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

public final class FragmentFavoriteWallpaperListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyImg;

  /**
   * A ConstraintLayout Group applies its visibility to every view listed in its referenced ids.
   * This lets the empty state be shown or hidden through one field instead of toggling emptyImg
   * and emptyText separately.
   */
  @NonNull
  public final Group emptyLayer;

  @NonNull
  public final TextView emptyText;

  /**
   * Declared as plain View, so whatever widget class the layout places under fake_status_bar
   * satisfies the lookup.
   */
  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentFavoriteWallpaperListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyImg, @NonNull Group emptyLayer, @NonNull TextView emptyText,
      @NonNull View fakeStatusBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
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
  public static FragmentFavoriteWallpaperListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteWallpaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent for layout parameters while passing false keeps the returned view the layout
    // root. If attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_favorite_wallpaper_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteWallpaperListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported by name.
    int id;
    missingId: {
      // Lookup order decides which id is reported. For example, if emptyImg and recycler_view are
      // both absent, only emptyImg is named.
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

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Every reference is non-null at this point. The root cast throws ClassCastException if the
      // top element is not a ConstraintLayout.
      return new FragmentFavoriteWallpaperListBinding((ConstraintLayout) rootView, emptyImg,
          emptyLayer, emptyText, fakeStatusBar, recyclerView);
    }
    // getResourceName renders the failed id as package:type/name and throws
    // Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
