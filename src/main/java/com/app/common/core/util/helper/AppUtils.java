package com.app.common.core.util.helper;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.rate.RateDialog;
import app.rate.RateHelper;
import app.repository.AppConfig;
import app.settings.WallpaperSettings;

import com.blankj.utilcode.util.BarUtils;
import com.flurry.android.FlurryAgent;
import com.threed.live.blackwallpaper.application.MyApplication;
import com.threed.live.blackwallpaper.model.WallPaperMaterial;
import com.threed.live.blackwallpaper.wgift.DailyGiftReceiveDialog;

import java.util.HashMap;

/**
 * The app's helper statics: status bar, keyed view models, the live wallpaper service, share,
 * rate prompt, analytics shortcuts and the gift dialog.
 */
public class AppUtils {

    public static Application getApp() {
        return MyApplication.instance;
    }

    /** Status bar colour; the content is laid out under the status bar. */
    public static void setStatusBarColor(Activity activity, int color) {
        BarUtils.transparentStatusBar(activity);
        BarUtils.setStatusBarColor(activity, color);
    }

    /** Moves a view below the status bar. */
    public static void adjustForStatusBar(View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + BarUtils.getStatusBarHeight(),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * One view model per key in the activity's store, built with the application and the given
     * arguments.
     */
    public static <T extends ViewModel> T obtainViewModel(FragmentActivity activity, Class<T> type, String key, Bundle args) {
        return new ViewModelProvider(activity, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <V extends ViewModel> V create(@NonNull Class<V> modelClass) {
                try {
                    return modelClass.getConstructor(Application.class, Bundle.class).newInstance(activity.getApplication(), args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }).get(key, type);
    }

    /** The wallpaper type a material is applied as. */
    public static int toWallpaperType(WallPaperMaterial material) {
        return material.getType();
    }

    /** The live wallpaper service that shows a wallpaper type. */
    public static ComponentName serviceFor(Context context, int wallpaperType) {
        String name;
        switch (wallpaperType) {
            case 2:
                name = "com.threed.live.blackwallpaper.gl.service.LiveWallpaper4dService";
                break;
            case 3:
                name = "com.threed.live.blackwallpaper.gl.service.VideoWallPaperService";
                break;
            case 4:
                name = "com.threed.live.blackwallpaper.ui.w_clock.ClockWalpaperService";
                break;
            default:
                name = "com.threed.live.blackwallpaper.gl.service.LiveWallpaperService";
        }
        return new ComponentName(context.getPackageName(), name);
    }

    /** Whether the service of the saved wallpaper is the active live wallpaper. */
    public static boolean isLiveWallpaperActive() {
        Context context = MyApplication.appContext;
        WallpaperSettings settings = AppConfig.InstanceHolder.INSTANCE.lockWallpaperLive.getValue();
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return settings != null && info != null
                && info.getComponent().equals(serviceFor(context, settings.wallpaperType));
    }

    /** Opens the system chooser for the saved wallpaper's service, with request 153. */
    public static void openLiveWallpaperChooser(Activity activity) {
        WallpaperSettings settings = AppConfig.InstanceHolder.INSTANCE.lockWallpaperLive.getValue();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                serviceFor(activity, settings == null ? 1 : settings.wallpaperType));
        activity.startActivityForResult(intent, 153);
    }

    /** Shares the app's store page. */
    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** Shows the rate dialog when one is due; true when it is showing. */
    public static boolean showRateDialog(Activity activity, DialogInterface.OnDismissListener listener) {
        if (!RateHelper.pending) {
            return false;
        }
        RateHelper.pending = false;
        RateDialog dialog = new RateDialog(activity);
        dialog.setOnDismissListener(listener);
        dialog.show();
        return true;
    }

    /** A duration as a coarse bucket for analytics. */
    public static String durationBucket(long millis) {
        long seconds = millis / 1000;
        if (seconds < 10) {
            return "0-10s";
        } else if (seconds < 30) {
            return "10-30s";
        } else if (seconds < 60) {
            return "30-60s";
        } else if (seconds < 180) {
            return "1-3m";
        } else if (seconds < 600) {
            return "3-10m";
        }
        return "10m+";
    }

    public static void logEvent(String event) {
        FlurryAgent.logEvent(event);
    }

    public static void logEvent(String event, boolean value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("value", String.valueOf(value));
        FlurryAgent.logEvent(event, params);
    }

    public static DailyGiftReceiveDialog.DailyGiftReceiveDialogBuilder giftDialogBuilder(Activity activity, WallPaperMaterial material) {
        return new DailyGiftReceiveDialog.DailyGiftReceiveDialogBuilder(activity, material);
    }
}
