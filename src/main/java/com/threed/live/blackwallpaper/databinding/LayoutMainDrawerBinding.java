/*
 * Binds R.layout.layout_main_drawer, whose root is a ScrollView, to 22 named descendants: an app
 * icon and name image, six row containers, an icon and text for each row, a toggle in the
 * lock-screen row, and a trailing text view. inflate creates the tree and passes the root to bind.
 * bind resolves every child by id in a fixed order and only then calls the constructor. That
 * constructor copies each reference into a final field. A missing id ends bind with a
 * NullPointerException naming that id, and a root that is not a ScrollView ends it with a
 * ClassCastException. Either way no partial binding is returned.
 */
package com.threed.live.blackwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.threed.live.black.wallpaper.R;

public final class LayoutMainDrawerBinding implements ViewBinding {
  /**
   * Declared as ScrollView, so the cast in bind requires the layout's outermost element to be a
   * ScrollView. A layout that wraps it in another container would fail there.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView drawerAppIcon;

  /**
   * Bound as an ImageView, not a TextView, so the layout must use an image view under
   * drawer_app_name.
   */
  @NonNull
  public final ImageView drawerAppName;

  /**
   * The six ly-prefixed fields are the row containers. Each one groups the matching st-prefixed
   * icon and text, and the lock-screen row also holds the toggle. Each is a separate field, so
   * click handling can target a whole row or a single child.
   */
  @NonNull
  public final ConstraintLayout lySTFavorites;

  @NonNull
  public final ConstraintLayout lySTFeedback;

  @NonNull
  public final ConstraintLayout lySTPrivacyPolicy;

  @NonNull
  public final ConstraintLayout lySTRateUs;

  @NonNull
  public final ConstraintLayout lySTShareApp;

  @NonNull
  public final ConstraintLayout lySTShowLockScreen;

  @NonNull
  public final ImageView stFavoritesIcon;

  @NonNull
  public final TextView stFavoritesText;

  @NonNull
  public final ImageView stFeedbackIcon;

  @NonNull
  public final TextView stFeedbackText;

  @NonNull
  public final ImageView stPrivacyPolicyIcon;

  @NonNull
  public final TextView stPrivacyPolicyText;

  @NonNull
  public final ImageView stRateUsIcon;

  @NonNull
  public final TextView stRateUsText;

  @NonNull
  public final ImageView stShareAppIcon;

  @NonNull
  public final TextView stShareAppText;

  @NonNull
  public final ImageView stShowLockScreenIcon;

  /**
   * Only the lock-screen row has a numbered text field. Its id is st_show_lock_screen_text1, and
   * no other text with that prefix is bound.
   */
  @NonNull
  public final TextView stShowLockScreenText1;

  /**
   * A ToggleButton, the only checkable view in this binding. Any on/off state for the lock-screen
   * row is read from or written to this field.
   */
  @NonNull
  public final ToggleButton stShowLockScreenToggle;

  @NonNull
  public final TextView tvMoreOption;

  /**
   * Takes the root plus 22 children in the same order as the fields. Callers other than bind must
   * pass already-resolved, non-null views, because the constructor stores them without checks.
   */
  public LayoutMainDrawerBinding(@NonNull ScrollView rootView, @NonNull ImageView drawerAppIcon,
      @NonNull ImageView drawerAppName, @NonNull ConstraintLayout lySTFavorites,
      @NonNull ConstraintLayout lySTFeedback, @NonNull ConstraintLayout lySTPrivacyPolicy,
      @NonNull ConstraintLayout lySTRateUs, @NonNull ConstraintLayout lySTShareApp,
      @NonNull ConstraintLayout lySTShowLockScreen, @NonNull ImageView stFavoritesIcon,
      @NonNull TextView stFavoritesText, @NonNull ImageView stFeedbackIcon,
      @NonNull TextView stFeedbackText, @NonNull ImageView stPrivacyPolicyIcon,
      @NonNull TextView stPrivacyPolicyText, @NonNull ImageView stRateUsIcon,
      @NonNull TextView stRateUsText, @NonNull ImageView stShareAppIcon,
      @NonNull TextView stShareAppText, @NonNull ImageView stShowLockScreenIcon,
      @NonNull TextView stShowLockScreenText1, @NonNull ToggleButton stShowLockScreenToggle,
      @NonNull TextView tvMoreOption) {
    this.rootView = rootView;
    this.drawerAppIcon = drawerAppIcon;
    this.drawerAppName = drawerAppName;
    this.lySTFavorites = lySTFavorites;
    this.lySTFeedback = lySTFeedback;
    this.lySTPrivacyPolicy = lySTPrivacyPolicy;
    this.lySTRateUs = lySTRateUs;
    this.lySTShareApp = lySTShareApp;
    this.lySTShowLockScreen = lySTShowLockScreen;
    this.stFavoritesIcon = stFavoritesIcon;
    this.stFavoritesText = stFavoritesText;
    this.stFeedbackIcon = stFeedbackIcon;
    this.stFeedbackText = stFeedbackText;
    this.stPrivacyPolicyIcon = stPrivacyPolicyIcon;
    this.stPrivacyPolicyText = stPrivacyPolicyText;
    this.stRateUsIcon = stRateUsIcon;
    this.stRateUsText = stRateUsText;
    this.stShareAppIcon = stShareAppIcon;
    this.stShareAppText = stShareAppText;
    this.stShowLockScreenIcon = stShowLockScreenIcon;
    this.stShowLockScreenText1 = stShowLockScreenText1;
    this.stShowLockScreenToggle = stShowLockScreenToggle;
    this.tvMoreOption = tvMoreOption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the drawer tree detached from any parent, so it has no parent-supplied layout params
    // until someone adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here. Attaching waits for the
    // explicit addView below, which keeps the return value the ScrollView root.
    View root = inflater.inflate(R.layout.layout_main_drawer, parent, false);
    // When this is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainDrawerBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block lets any failed lookup jump straight to the error path while id still holds
    // that lookup's id. Checks run from drawer_app_icon through tv_more_option, so if several
    // views are missing, the earliest in this sequence is the one named.
    missingId: {
      id = R.id.drawer_app_icon;
      ImageView drawerAppIcon = rootView.findViewById(id);
      if (drawerAppIcon == null) {
        break missingId;
      }

      id = R.id.drawer_app_name;
      ImageView drawerAppName = rootView.findViewById(id);
      if (drawerAppName == null) {
        break missingId;
      }

      id = R.id.ly_st_favorites;
      ConstraintLayout lySTFavorites = rootView.findViewById(id);
      if (lySTFavorites == null) {
        break missingId;
      }

      id = R.id.ly_st_feedback;
      ConstraintLayout lySTFeedback = rootView.findViewById(id);
      if (lySTFeedback == null) {
        break missingId;
      }

      // Uses the mixed-case id ly_st_privacyPolicy, while most other ids are lower-case with
      // underscores. The R.id names must match the layout exactly as written.
      id = R.id.ly_st_privacyPolicy;
      ConstraintLayout lySTPrivacyPolicy = rootView.findViewById(id);
      if (lySTPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ly_st_rate_us;
      ConstraintLayout lySTRateUs = rootView.findViewById(id);
      if (lySTRateUs == null) {
        break missingId;
      }

      id = R.id.ly_st_share_app;
      ConstraintLayout lySTShareApp = rootView.findViewById(id);
      if (lySTShareApp == null) {
        break missingId;
      }

      id = R.id.ly_st_show_lock_screen;
      ConstraintLayout lySTShowLockScreen = rootView.findViewById(id);
      if (lySTShowLockScreen == null) {
        break missingId;
      }

      id = R.id.st_favorites_icon;
      ImageView stFavoritesIcon = rootView.findViewById(id);
      if (stFavoritesIcon == null) {
        break missingId;
      }

      id = R.id.st_favorites_text;
      TextView stFavoritesText = rootView.findViewById(id);
      if (stFavoritesText == null) {
        break missingId;
      }

      id = R.id.st_feedback_icon;
      ImageView stFeedbackIcon = rootView.findViewById(id);
      if (stFeedbackIcon == null) {
        break missingId;
      }

      id = R.id.st_feedback_text;
      TextView stFeedbackText = rootView.findViewById(id);
      if (stFeedbackText == null) {
        break missingId;
      }

      id = R.id.st_privacyPolicy_icon;
      ImageView stPrivacyPolicyIcon = rootView.findViewById(id);
      if (stPrivacyPolicyIcon == null) {
        break missingId;
      }

      id = R.id.st_privacyPolicy_text;
      TextView stPrivacyPolicyText = rootView.findViewById(id);
      if (stPrivacyPolicyText == null) {
        break missingId;
      }

      id = R.id.st_rate_us_icon;
      ImageView stRateUsIcon = rootView.findViewById(id);
      if (stRateUsIcon == null) {
        break missingId;
      }

      id = R.id.st_rate_us_text;
      TextView stRateUsText = rootView.findViewById(id);
      if (stRateUsText == null) {
        break missingId;
      }

      id = R.id.st_share_app_icon;
      ImageView stShareAppIcon = rootView.findViewById(id);
      if (stShareAppIcon == null) {
        break missingId;
      }

      id = R.id.st_share_app_text;
      TextView stShareAppText = rootView.findViewById(id);
      if (stShareAppText == null) {
        break missingId;
      }

      id = R.id.st_show_lock_screen_icon;
      ImageView stShowLockScreenIcon = rootView.findViewById(id);
      if (stShowLockScreenIcon == null) {
        break missingId;
      }

      id = R.id.st_show_lock_screen_text1;
      TextView stShowLockScreenText1 = rootView.findViewById(id);
      if (stShowLockScreenText1 == null) {
        break missingId;
      }

      id = R.id.st_show_lock_screen_toggle;
      // Assigning to ToggleButton casts the found view. A different widget class under this id
      // raises ClassCastException rather than the missing-view error.
      ToggleButton stShowLockScreenToggle = rootView.findViewById(id);
      if (stShowLockScreenToggle == null) {
        break missingId;
      }

      id = R.id.tv_more_option;
      TextView tvMoreOption = rootView.findViewById(id);
      if (tvMoreOption == null) {
        break missingId;
      }

      // Argument order must mirror the constructor's. Many neighbours share a type (six
      // ConstraintLayouts, several ImageView and TextView pairs), so a swapped pair would compile
      // and silently bind the wrong row.
      return new LayoutMainDrawerBinding((ScrollView) rootView, drawerAppIcon, drawerAppName,
          lySTFavorites, lySTFeedback, lySTPrivacyPolicy, lySTRateUs, lySTShareApp,
          lySTShowLockScreen, stFavoritesIcon, stFavoritesText, stFeedbackIcon, stFeedbackText,
          stPrivacyPolicyIcon, stPrivacyPolicyText, stRateUsIcon, stRateUsText, stShareAppIcon,
          stShareAppText, stShowLockScreenIcon, stShowLockScreenText1, stShowLockScreenToggle,
          tvMoreOption);
    }
    // Only reached by a break. getResourceName turns the failed id into its package:id/entry form
    // for the message, e.g. ending in id/st_rate_us_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
