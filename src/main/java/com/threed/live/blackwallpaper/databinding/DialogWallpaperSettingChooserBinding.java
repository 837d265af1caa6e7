/*
 * Binds the dialog_wallpaper_setting_chooser layout, exposing a cancel icon, a title, three option
 * texts under the ids home_screen, lock_screen and home_lock_screen, and a checkbox under the id
 * use3d. inflate builds the tree and passes it to bind. bind looks up the children in a fixed
 * order and takes the root itself as contentLayout. Any missing child aborts with a
 * NullPointerException whose message carries the id's resource name, so a returned binding always
 * has every field set.
 */
package com.threed.live.blackwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.threed.live.black.wallpaper.R;

public final class DialogWallpaperSettingChooserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogCancel;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView homeLockScreen;

  @NonNull
  public final AppCompatTextView homeScreen;

  @NonNull
  public final AppCompatTextView lockScreen;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatCheckBox use3dCheckBox;

  public DialogWallpaperSettingChooserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogCancel, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView homeLockScreen, @NonNull AppCompatTextView homeScreen,
      @NonNull AppCompatTextView lockScreen, @NonNull TextView title,
      @NonNull AppCompatCheckBox use3dCheckBox) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.contentLayout = contentLayout;
    this.homeLockScreen = homeLockScreen;
    this.homeScreen = homeScreen;
    this.lockScreen = lockScreen;
    this.title = title;
    this.use3dCheckBox = use3dCheckBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWallpaperSettingChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWallpaperSettingChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only, so the returned view is the layout root that bind
    // casts. Attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_wallpaper_setting_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWallpaperSettingChooserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported by name.
    int id;
    missingId: {
      // The cancel icon is checked before the root cast below, so a missing dialog_cancel is
      // reported even when the root has the wrong type.
      id = R.id.dialog_cancel;
      ImageView dialogCancel = rootView.findViewById(id);
      if (dialogCancel == null) {
        break missingId;
      }

      // contentLayout is the root, not a separate child, so it and rootView refer to the same
      // view. The cast throws ClassCastException for a root that is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.home_lock_screen;
      // The three option views must be AppCompatTextView or a subclass in the inflated tree. A
      // plain TextView under these ids makes the typed lookup throw ClassCastException.
      AppCompatTextView homeLockScreen = rootView.findViewById(id);
      if (homeLockScreen == null) {
        break missingId;
      }

      id = R.id.home_screen;
      AppCompatTextView homeScreen = rootView.findViewById(id);
      if (homeScreen == null) {
        break missingId;
      }

      id = R.id.lock_screen;
      AppCompatTextView lockScreen = rootView.findViewById(id);
      if (lockScreen == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The field name differs from the id: use3d fills use3dCheckBox. The found view must be an
      // AppCompatCheckBox or a subclass of it.
      id = R.id.use3d;
      AppCompatCheckBox use3dCheckBox = rootView.findViewById(id);
      if (use3dCheckBox == null) {
        break missingId;
      }

      return new DialogWallpaperSettingChooserBinding((ConstraintLayout) rootView, dialogCancel,
          contentLayout, homeLockScreen, homeScreen, lockScreen, title, use3dCheckBox);
    }
    // When several ids are absent, the earliest in lookup order is reported. For example, with
    // title and use3d both missing, the message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
