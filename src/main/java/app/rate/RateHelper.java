package app.rate;

import android.app.Activity;

import com.tencent.mmkv.MMKV;

/**
 * Decides when the rate prompt is due: after prepare, until the user has chosen to rate.
 */
public class RateHelper {
    public static boolean pending;

    public static void prepare(Activity activity) {
        pending = !MMKV.defaultMMKV().getBoolean("rated", false);
    }

    public static void rated() {
        MMKV.defaultMMKV().putBoolean("rated", true);
    }
}
