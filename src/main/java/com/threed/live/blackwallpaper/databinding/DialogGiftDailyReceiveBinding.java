/*
 * Binds the dialog_gift_daily_receive layout, exposing its action text, cancel icon, a Barrier, a
 * card holding an image, and two further image views as typed fields. inflate builds the tree and
 * delegates to bind. bind looks up seven children in a fixed order and stops at the first one
 * absent. The content layout is not a child found by id but the root itself, so contentLayout and
 * rootView always hold the same object. Any failure surfaces as a NullPointerException whose
 * message carries the resource name of the missing id.
 */
package com.threed.live.blackwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.threed.live.black.wallpaper.R;

public final class DialogGiftDailyReceiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogBtn;

  @NonNull
  public final ImageView dialogCancel;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Barrier giftContent;

  @NonNull
  public final ImageView giftCube;

  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final MaterialCardView giftImgCard;

  @NonNull
  public final ImageView giftLight;

  public DialogGiftDailyReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogBtn, @NonNull ImageView dialogCancel,
      @NonNull ConstraintLayout contentLayout, @NonNull Barrier giftContent,
      @NonNull ImageView giftCube, @NonNull ImageView giftImg,
      @NonNull MaterialCardView giftImgCard, @NonNull ImageView giftLight) {
    this.rootView = rootView;
    this.dialogBtn = dialogBtn;
    this.dialogCancel = dialogCancel;
    this.contentLayout = contentLayout;
    this.giftContent = giftContent;
    this.giftCube = giftCube;
    this.giftImg = giftImg;
    this.giftImgCard = giftImgCard;
    this.giftLight = giftLight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftDailyReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftDailyReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields the layout root for bind while still using
    // the parent's layout parameters. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_gift_daily_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftDailyReceiveBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported by name.
    int id;
    missingId: {
      // Lookups run top to bottom, so when several ids are absent the exception names the earliest
      // one. For example, with dialog_btn and gift_cube both gone, it reports dialog_btn.
      id = R.id.dialog_btn;
      TextView dialogBtn = rootView.findViewById(id);
      if (dialogBtn == null) {
        break missingId;
      }

      id = R.id.dialog_cancel;
      ImageView dialogCancel = rootView.findViewById(id);
      if (dialogCancel == null) {
        break missingId;
      }

      // The root doubles as contentLayout, so it needs no lookup and no null check. The cast
      // throws ClassCastException if the root is not a ConstraintLayout, before any later id is
      // checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.gift_content;
      // Barrier is a ConstraintLayout helper view, so findViewById finds it like any other widget
      // even though it draws nothing itself.
      Barrier giftContent = rootView.findViewById(id);
      if (giftContent == null) {
        break missingId;
      }

      id = R.id.gift_cube;
      ImageView giftCube = rootView.findViewById(id);
      if (giftCube == null) {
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

      id = R.id.gift_light;
      ImageView giftLight = rootView.findViewById(id);
      if (giftLight == null) {
        break missingId;
      }

      return new DialogGiftDailyReceiveBinding((ConstraintLayout) rootView, dialogBtn, dialogCancel,
          contentLayout, giftContent, giftCube, giftImg, giftImgCard, giftLight);
    }
    // getResourceName turns the int id into its package:type/name form for the message. It throws
    // Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
