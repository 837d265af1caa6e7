/*
 * Binds the dialog_wallpaper_service_require layout, whose ids and widget types match those bound
 * for the overlay-permission dialog: an action text, a cancel icon, a content container and a
 * description. inflate produces the tree and delegates to bind. bind resolves the four ids in
 * order beneath a ConstraintLayout root. The first absent view stops binding with a
 * NullPointerException naming its id.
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

public final class DialogWallpaperServiceRequireBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogBtn;

  @NonNull
  public final ImageView dialogCancel;

  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final TextView dialogDesc;

  public DialogWallpaperServiceRequireBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogBtn, @NonNull ImageView dialogCancel,
      @NonNull ConstraintLayout dialogContent, @NonNull TextView dialogDesc) {
    this.rootView = rootView;
    this.dialogBtn = dialogBtn;
    this.dialogCancel = dialogCancel;
    this.dialogContent = dialogContent;
    this.dialogDesc = dialogDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWallpaperServiceRequireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWallpaperServiceRequireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only for layout parameters. Attaching is done by hand so that
    // bind receives the inflated root and not the parent. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_wallpaper_service_require, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWallpaperServiceRequireBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported by name.
    int id;
    missingId: {
      id = R.id.dialog_btn;
      // The typed findViewById casts its result to the declared type. If dialog_btn in this layout
      // is not a TextView, the assignment throws ClassCastException rather than reaching the null
      // check.
      TextView dialogBtn = rootView.findViewById(id);
      if (dialogBtn == null) {
        break missingId;
      }

      id = R.id.dialog_cancel;
      ImageView dialogCancel = rootView.findViewById(id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      ConstraintLayout dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_desc;
      TextView dialogDesc = rootView.findViewById(id);
      if (dialogDesc == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new DialogWallpaperServiceRequireBinding((ConstraintLayout) rootView, dialogBtn,
          dialogCancel, dialogContent, dialogDesc);
    }
    // The id variable still holds the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
