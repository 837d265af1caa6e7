/*
 * Binds the item_wallpaper_list layout to a ConstraintLayout root and five typed children: two
 * TextViews and three ImageViews. inflate creates the tree from the layout and passes it to bind.
 * bind may also be used alone on a tree inflated elsewhere. It checks each id in turn and throws
 * with the resource name of the first one missing, so any binding it returns has all fields set.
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

public final class ItemWallpaperListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView itemDate;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final ImageView itemTypeFlag;

  @NonNull
  public final ImageView itemTypeVip;

  /**
   * Fields are copied as given; the non-null guarantee comes only from bind.
   */
  public ItemWallpaperListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemDate,
      @NonNull ImageView itemImg, @NonNull TextView itemTime, @NonNull ImageView itemTypeFlag,
      @NonNull ImageView itemTypeVip) {
    this.rootView = rootView;
    this.itemDate = itemDate;
    this.itemImg = itemImg;
    this.itemTime = itemTime;
    this.itemTypeFlag = itemTypeFlag;
    this.itemTypeVip = itemTypeVip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from its layout_ attributes until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. The root is added by addView when attachToParent is
    // true, which needs a non-null parent, and bind always receives the root itself.
    View root = inflater.inflate(R.layout.item_wallpaper_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperListBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_date;
      TextView itemDate = rootView.findViewById(id);
      if (itemDate == null) {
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

      // Both item_type_flag and item_type_vip are required. A layout lacking either makes bind
      // throw rather than leave the field null.
      id = R.id.item_type_flag;
      ImageView itemTypeFlag = rootView.findViewById(id);
      if (itemTypeFlag == null) {
        break missingId;
      }

      id = R.id.item_type_vip;
      ImageView itemTypeVip = rootView.findViewById(id);
      if (itemTypeVip == null) {
        break missingId;
      }

      // All five views were found; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ItemWallpaperListBinding((ConstraintLayout) rootView, itemDate, itemImg, itemTime,
          itemTypeFlag, itemTypeVip);
    }
    // The message names only the first missing id in lookup order. For example, if item_img and
    // item_time are both absent, only item_img is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
