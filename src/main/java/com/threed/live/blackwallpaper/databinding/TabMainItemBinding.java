/*
 * Binds R.layout.tab_main_item, a FrameLayout root with one ImageView, for use wherever that
 * layout is inflated. inflate builds the tree and passes it to bind. bind throws if the image is
 * missing or the root is not a FrameLayout.
 */
package com.threed.live.blackwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.threed.live.black.wallpaper.R;

public final class TabMainItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView mainIcon;

  public TabMainItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView mainIcon) {
    this.rootView = rootView;
    this.mainIcon = mainIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only provides layout params. When attachToParent is true the parent must be
   * non-null, and the binding still wraps the item root, not the parent.
   */
  @NonNull
  public static TabMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMainItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is tab_main_icon even though the field is named mainIcon. Renaming the id in the
      // layout means changing this line.
      id = R.id.tab_main_icon;
      ImageView mainIcon = rootView.findViewById(id);
      if (mainIcon == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded. The cast requires the layout's outer element to be
      // a FrameLayout.
      return new TabMainItemBinding((FrameLayout) rootView, mainIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
