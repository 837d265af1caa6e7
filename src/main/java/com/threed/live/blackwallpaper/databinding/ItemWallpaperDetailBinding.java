/*
 * Binds the item_wallpaper_detail layout, whose root is a FrameLayout, to six typed child fields.
 * inflate creates the tree and forwards it to bind, which can also wrap a tree built elsewhere.
 * bind resolves cardView, item_date, item_glsurface, item_img, item_time and ly_card in that
 * order. It throws with the name of the first one not found, so a returned instance holds only
 * non-null views.
 */
package com.threed.live.blackwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.views.WallPaperTextureView;

public final class ItemWallpaperDetailBinding implements ViewBinding {
  /**
   * Unlike the other root fields in this package it is a FrameLayout, and bind casts to
   * FrameLayout accordingly.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView itemDate;

  /**
   * The project's WallPaperTextureView, obtained by the same typed lookup. A view of another class
   * under item_glsurface makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final WallPaperTextureView itemGlsurface;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final ConstraintLayout lyCard;

  /**
   * Nothing is validated here; fields hold exactly what the caller passes, nulls included.
   */
  public ItemWallpaperDetailBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull TextView itemDate, @NonNull WallPaperTextureView itemGlsurface,
      @NonNull ImageView itemImg, @NonNull TextView itemTime, @NonNull ConstraintLayout lyCard) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.itemDate = itemDate;
    this.itemGlsurface = itemGlsurface;
    this.itemImg = itemImg;
    this.itemTime = itemTime;
    this.lyCard = lyCard;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build LayoutParams for the root. Adding it is left to
    // the addView call below, which runs only if attachToParent is true, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_wallpaper_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperDetailBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.item_date;
      TextView itemDate = rootView.findViewById(id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.item_glsurface;
      WallPaperTextureView itemGlsurface = rootView.findViewById(id);
      if (itemGlsurface == null) {
        break missingId;
      }

      id = R.id.item_img;
      ImageView itemImg = rootView.findViewById(id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = rootView.findViewById(id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.ly_card;
      ConstraintLayout lyCard = rootView.findViewById(id);
      if (lyCard == null) {
        break missingId;
      }

      // Every lookup returned a view. The cast throws ClassCastException if the root passed in is
      // not a FrameLayout.
      return new ItemWallpaperDetailBinding((FrameLayout) rootView, cardView, itemDate,
          itemGlsurface, itemImg, itemTime, lyCard);
    }
    // id is the id whose lookup failed; ids later in the order were never tried. getResourceName
    // renders it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
