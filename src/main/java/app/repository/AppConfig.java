/*
 * Keeps app-wide settings as one lazily created object. The nested holder class builds INSTANCE
 * the first time it is touched, and Java class initialisation runs that only once. At construction
 * the feature flags are read from an MMKV store into LiveData, and the lock and home wallpaper
 * settings come from WallpaperSettings' shared cache.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.settings.WallpaperSettings;

import com.app.common.core.util.helper.AppUtils;

import com.tencent.mmkv.MMKV;

public class AppConfig {

    public final MMKV store;

    public static class InstanceHolder {
        public static final AppConfig INSTANCE = new AppConfig();
    }

    public final MutableLiveData<Boolean> phonePreviewLive;
    public final MutableLiveData<Boolean> hdScrollLive;
    public final MutableLiveData<Boolean> giftEnabledLive;
    public final MutableLiveData<Boolean> liveLockLive;

    public final MutableLiveData<WallpaperSettings> lockWallpaperLive;
    public final MutableLiveData<WallpaperSettings> homeWallpaperLive;

    private AppConfig() {
        // Opening a named store needs MMKV set up first, so it is initialised with the application
        // only when no root directory is known yet.
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(AppUtils.getApp());
        }
        store = MMKV.mmkvWithID("app_config");

        // Keys that are absent give these defaults: preview off, HD scroll on, live lock on. Later
        // LiveData changes are not written back here.
        phonePreviewLive = new MutableLiveData<>(store.decodeBool("phone_preview", false));
        hdScrollLive = new MutableLiveData<>(store.decodeBool("hd_scroll_enable", true));
        liveLockLive = new MutableLiveData<>(store.decodeBool("live_lock", true));
        // Starts with no value, so getValue returns null until something sets it.
        giftEnabledLive = new MutableLiveData<>();
        // These hold the same cached objects that WallpaperSettings.getInstance returns, so
        // changes to those objects show through both paths.
        lockWallpaperLive = new MutableLiveData<>(WallpaperSettings.getLockSettings());
        homeWallpaperLive = new MutableLiveData<>(WallpaperSettings.getHomeSettings());

    }


    /**
     * Falls back to the cached home settings when the LiveData has been set to null.
     */
    public WallpaperSettings getHomeWallpaper() {
        WallpaperSettings settings = homeWallpaperLive.getValue();
        if (settings == null) {
            settings = WallpaperSettings.getHomeSettings();
        }
        return settings;
    }
}
