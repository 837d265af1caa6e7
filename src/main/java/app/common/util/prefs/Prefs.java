package app.common.util.prefs;

import com.tencent.mmkv.MMKV;

/**
 * The app's own counters (such as "theme_click"), kept in one store.
 */
public class Prefs {

    public static MMKV getStore() {
        return MMKV.mmkvWithID("app_prefs");
    }

    public static int getInt(String key, int defValue) {
        return getStore().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getStore().putInt(key, value);
    }
}
