/*
 * Binds the app exit dialog: a cancel image, a content ConstraintLayout, a description text, no
 * and yes texts and a title image, all under a ConstraintLayout root. inflate builds
 * dialog_app_exit and hands the root to bind. bind looks up the six children one by one and throws
 * NullPointerException naming the first one it cannot find.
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

public final class DialogAppExitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogCancel;

  /**
   * A nested ConstraintLayout found by id, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final TextView dialogDesc;

  @NonNull
  public final TextView dialogNo;

  @NonNull
  public final TextView dialogYes;

  @NonNull
  public final ImageView titleImg;

  /**
   * The argument order matches the order of the lookups in bind.
   */
  public DialogAppExitBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dialogCancel,
      @NonNull ConstraintLayout dialogContent, @NonNull TextView dialogDesc,
      @NonNull TextView dialogNo, @NonNull TextView dialogYes, @NonNull ImageView titleImg) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogContent = dialogContent;
    this.dialogDesc = dialogDesc;
    this.dialogNo = dialogNo;
    this.dialogYes = dialogYes;
    this.titleImg = titleImg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_app_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppExitBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.dialog_cancel;
      ImageView dialogCancel = rootView.findViewById(id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      // The view under dialog_content must be a ConstraintLayout, or the assignment throws
      // ClassCastException.
      ConstraintLayout dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_desc;
      TextView dialogDesc = rootView.findViewById(id);
      if (dialogDesc == null) {
        break missingId;
      }

      id = R.id.dialog_no;
      TextView dialogNo = rootView.findViewById(id);
      if (dialogNo == null) {
        break missingId;
      }

      id = R.id.dialog_yes;
      // Example: if dialog_yes is missing, the four earlier views were found, id holds
      // R.id.dialog_yes at the break, and the message ends in id/dialog_yes.
      TextView dialogYes = rootView.findViewById(id);
      if (dialogYes == null) {
        break missingId;
      }

      id = R.id.title_img;
      ImageView titleImg = rootView.findViewById(id);
      if (titleImg == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast still requires a ConstraintLayout root.
      return new DialogAppExitBinding((ConstraintLayout) rootView, dialogCancel, dialogContent,
          dialogDesc, dialogNo, dialogYes, titleImg);
    }
    // Reached only through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
