/*
 * Binds R.layout.tab_wallpaper_group_item, a ConstraintLayout holding a plain indicator view and a
 * text view for the group name. inflate creates the tree and hands it to bind. bind checks the
 * indicator first, then the name, and throws a NullPointerException naming whichever is found
 * missing first. A built instance always holds both children.
 */
package com.threed.live.blackwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.threed.live.black.wallpaper.R;

public final class TabWallpaperGroupItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View, so any widget class works under group_indicator, but only View methods
   * such as visibility or background are available through this field.
   */
  @NonNull
  public final View groupIndicator;

  @NonNull
  public final TextView groupName;

  public TabWallpaperGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View groupIndicator, @NonNull TextView groupName) {
    this.rootView = rootView;
    this.groupIndicator = groupIndicator;
    this.groupName = groupName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabWallpaperGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabWallpaperGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted only for layout params. Attaching is a separate step so the item
    // root is what gets bound, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_wallpaper_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabWallpaperGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each search, a break leaves it on the failed id. If both views are
    // absent, group_indicator is reported because it is checked first.
    missingId: {
      id = R.id.group_indicator;
      View groupIndicator = rootView.findViewById(id);
      if (groupIndicator == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children were found, so a wrong root
      // type surfaces here as a ClassCastException.
      return new TabWallpaperGroupItemBinding((ConstraintLayout) rootView, groupIndicator,
          groupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
