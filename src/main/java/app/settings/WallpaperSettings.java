/*
 * Keeps one settings object per MMKV store id, shared through a static cache. getInstance returns
 * the cached object or builds one that loads its fields from the store, using the same defaults as
 * SettingsBase. getLockSettings and getHomeSettings use two fixed ids. Field changes stay in
 * memory until save, which writes back only some of them.
 */
package app.settings;

import com.tencent.mmkv.MMKV;

import java.util.concurrent.ConcurrentHashMap;

public class WallpaperSettings extends SettingsBase {
    /**
     * A ConcurrentHashMap lets getInstance read without locking. Creation is synchronised, so each
     * key still gets a single object.
     */
    public static final ConcurrentHashMap<String, WallpaperSettings> instances = new ConcurrentHashMap<>();

    public final MMKV store;

    public WallpaperSettings(String key) {
        store = MMKV.mmkvWithID(key);
        wallpaperType = store.decodeInt("wallpaper_type", 1);
        wallpaperPath = store.decodeString("wallpaper_path", "");
        scrolling = store.decodeBool("scrolling", true);
        boolean movable = store.decodeBool("slide_show", false);
        boolean doubleClick = store.decodeBool("double_click", true);
        boolean powerMode = store.decodeBool("power_mode", true);
        range = store.decodeInt("range", 20);
        speed = store.decodeInt("speed", 20);
        long refreshInterval = store.decodeLong("time_interval", 15 * 60 * 1000L);
        voice = store.decodeBool("voice", false);
        volume = store.decodeInt("volume", 100);
    }


    public static WallpaperSettings getLockSettings() {
        return getInstance("wallpaper_lock");
    }

    public static WallpaperSettings getInstance(String key) {
        WallpaperSettings settings = instances.get(key);
        if (settings == null) {
            synchronized (WallpaperSettings.class) {
                // Re-checked under the lock: when two threads miss the same key, only the first
                // constructs, and the second returns that object.
                settings = instances.get(key);
                if (settings == null) {
                    settings = new WallpaperSettings(key);
                    instances.put(key, settings);
                }
            }
        }
        return settings;
    }

    public static WallpaperSettings getHomeSettings() {
        return getInstance("wallpaper_home");
    }


    /**
     * Types 2, 3 and 4 persist only the type and path; any other type also persists scrolling. For
     * example, type 1 with scrolling false stores false, while type 2 leaves the stored scrolling
     * value as it was. Range, speed, voice and volume are not written here. Each MMKV put returns
     * the store, which allows the chained calls.
     */
    public void save() {
        if (wallpaperType == 3) {
            store.putInt("wallpaper_type", wallpaperType)
                    .putString("wallpaper_path", wallpaperPath);
        } else if (wallpaperType == 2) {
            store.putInt("wallpaper_type", wallpaperType)
                    .putString("wallpaper_path", wallpaperPath);
        } else if (wallpaperType == 4) {
            store.putInt("wallpaper_type", wallpaperType)
                    .putString("wallpaper_path", wallpaperPath);
        } else {
            store.putBoolean("scrolling", scrolling)
                    .putInt("wallpaper_type", wallpaperType)
                    .putString("wallpaper_path", wallpaperPath);
        }
    }


}
