/*
 * Binds the views of the fragment_main_gift layout to typed final fields, so callers reach each
 * child without repeated lookups. An instance comes from one of two paths. inflate builds the tree
 * from the layout and passes its root to bind. bind can also wrap a tree that was inflated
 * elsewhere. bind looks up all fifteen child ids in a fixed order and throws, naming the first id
 * it cannot find, so any instance it returns holds only non-null views. The fields never change
 * after construction.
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

import com.google.android.material.card.MaterialCardView;
import com.threed.live.black.wallpaper.R;

public final class FragmentMainGiftBinding implements ViewBinding {
  /**
   * The same object that bind received. Every other field was found by findViewById on it, which
   * searches this view and all of its descendants.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final ImageView emptyImg;

  /**
   * A ConstraintLayout Group rather than a drawn view: setting its visibility applies to all the
   * views it references.
   */
  @NonNull
  public final Group emptyLayer;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final ImageView giftBg;

  @NonNull
  public final ConstraintLayout giftBtn;

  @NonNull
  public final ImageView giftBtnAd;

  @NonNull
  public final TextView giftBtnText;

  @NonNull
  public final TextView giftCountDown;

  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final MaterialCardView giftImgCard;

  @NonNull
  public final TextView giftTitle;

  /**
   * Also a Group, found and checked like the other fields; bind does not look at which views it
   * references.
   */
  @NonNull
  public final Group groupGift;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentMainGiftBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnRetry,
      @NonNull ImageView emptyImg, @NonNull Group emptyLayer, @NonNull TextView emptyText,
      @NonNull View fakeStatusBar, @NonNull ImageView giftBg, @NonNull ConstraintLayout giftBtn,
      @NonNull ImageView giftBtnAd, @NonNull TextView giftBtnText, @NonNull TextView giftCountDown,
      @NonNull ImageView giftImg, @NonNull MaterialCardView giftImgCard,
      @NonNull TextView giftTitle, @NonNull Group groupGift, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.emptyImg = emptyImg;
    this.emptyLayer = emptyLayer;
    this.emptyText = emptyText;
    this.fakeStatusBar = fakeStatusBar;
    this.giftBg = giftBg;
    this.giftBtn = giftBtn;
    this.giftBtnAd = giftBtnAd;
    this.giftBtnText = giftBtnText;
    this.giftCountDown = giftCountDown;
    this.giftImg = giftImg;
    this.giftImgCard = giftImgCard;
    this.giftTitle = giftTitle;
    this.groupGift = groupGift;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This is the root ConstraintLayout; every other field lives inside it or is this view itself.
    return rootView;
  }

  @NonNull
  public static FragmentMainGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to turn the root's layout_ attributes into
    // LayoutParams, so the root gets its size from whatever view it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching. The parent still supplies LayoutParams for the root,
    // and the add is done below with addView. This way bind receives the inflated root, not the
    // parent that inflating with true would return.
    View root = inflater.inflate(R.layout.fragment_main_gift, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainGiftBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Each findViewById result is assigned to a typed local. If the layout declares this id with
      // a different view class, the assignment throws ClassCastException instead of reaching the
      // null check.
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
      View fakeStatusBar = rootView.findViewById(id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.gift_bg;
      ImageView giftBg = rootView.findViewById(id);
      if (giftBg == null) {
        break missingId;
      }

      id = R.id.gift_btn;
      ConstraintLayout giftBtn = rootView.findViewById(id);
      if (giftBtn == null) {
        break missingId;
      }

      id = R.id.gift_btn_ad;
      ImageView giftBtnAd = rootView.findViewById(id);
      if (giftBtnAd == null) {
        break missingId;
      }

      id = R.id.gift_btn_text;
      TextView giftBtnText = rootView.findViewById(id);
      if (giftBtnText == null) {
        break missingId;
      }

      id = R.id.gift_count_down;
      TextView giftCountDown = rootView.findViewById(id);
      if (giftCountDown == null) {
        break missingId;
      }

      id = R.id.gift_img;
      ImageView giftImg = rootView.findViewById(id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.gift_img_card;
      MaterialCardView giftImgCard = rootView.findViewById(id);
      if (giftImgCard == null) {
        break missingId;
      }

      id = R.id.gift_title;
      TextView giftTitle = rootView.findViewById(id);
      if (giftTitle == null) {
        break missingId;
      }

      id = R.id.group_gift;
      Group groupGift = rootView.findViewById(id);
      if (groupGift == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view. The cast runs after the child lookups
      // and throws ClassCastException if the root given is not a ConstraintLayout.
      return new FragmentMainGiftBinding((ConstraintLayout) rootView, btnRetry, emptyImg,
          emptyLayer, emptyText, fakeStatusBar, giftBg, giftBtn, giftBtnAd, giftBtnText,
          giftCountDown, giftImg, giftImgCard, giftTitle, groupGift, recyclerView);
    }
    // id still holds the last id tried, which is the missing one. For example, if both gift_title
    // and recycler_view are absent, the block exits at gift_title and only that id is named.
    // getResourceName gives the package:type/entry form, and it throws Resources.NotFoundException
    // if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
