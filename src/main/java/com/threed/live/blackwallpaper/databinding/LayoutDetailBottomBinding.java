/*
 * Binds the layout_detail_bottom layout, a ConstraintLayout root holding four ImageViews, a
 * LinearLayout and a TextView, to typed final fields. inflate builds the tree and delegates to
 * bind, which can also wrap a tree inflated elsewhere. bind looks up the six ids in a fixed order
 * and throws, naming the first one it cannot find, so an instance from bind or inflate never holds
 * a null view.
 */
package com.threed.live.blackwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.threed.live.black.wallpaper.R;

public final class LayoutDetailBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDownload;

  @NonNull
  public final ImageView btnFavoritesSwitch;

  @NonNull
  public final ImageView btnShare;

  /**
   * A LinearLayout rather than a drawn leaf; bind only checks that it exists and is of this class,
   * not what it contains.
   */
  @NonNull
  public final LinearLayout llDownloadBg;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final ImageView vipFlag;

  /**
   * Takes the views exactly as passed; the annotations do not stop nulls, and bind is the only
   * path that checks them.
   */
  public LayoutDetailBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnDownload, @NonNull ImageView btnFavoritesSwitch,
      @NonNull ImageView btnShare, @NonNull LinearLayout llDownloadBg, @NonNull TextView tvApply,
      @NonNull ImageView vipFlag) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnFavoritesSwitch = btnFavoritesSwitch;
    this.btnShare = btnShare;
    this.llDownloadBg = llDownloadBg;
    this.tvApply = tvApply;
    this.vipFlag = vipFlag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the return value is the layout root. It is then added
    // through addView only when attachToParent is true, which calls for a non-null parent.
    View root = inflater.inflate(R.layout.layout_detail_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailBottomBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // A view of another class under any of these ids fails the typed assignment with
      // ClassCastException before its null check runs.
      id = R.id.btn_download;
      ImageView btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_favorites_switch;
      ImageView btnFavoritesSwitch = rootView.findViewById(id);
      if (btnFavoritesSwitch == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ll_download_bg;
      LinearLayout llDownloadBg = rootView.findViewById(id);
      if (llDownloadBg == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = rootView.findViewById(id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.vip_flag;
      ImageView vipFlag = rootView.findViewById(id);
      if (vipFlag == null) {
        break missingId;
      }

      // All six lookups succeeded. The root cast throws ClassCastException if the view passed in
      // is not a ConstraintLayout.
      return new LayoutDetailBottomBinding((ConstraintLayout) rootView, btnDownload,
          btnFavoritesSwitch, btnShare, llDownloadBg, tvApply, vipFlag);
    }
    // id is left at the first id whose lookup returned null. For example, if both tv_apply and
    // vip_flag are missing, only tv_apply is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
