// Stand-in for the ad SDK's PrefsHelper: reads a string from an MMKV store by id, the same store
// the ad screens write with MMKV.mmkvWithID(id).
package lib.ads.mediation.core.base.sdk;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public final class PrefsHelper {
    private PrefsHelper() {
    }

    /** The value of {@code key} in store {@code storeId}, or null when absent. */
    public static String getString(Context context, String storeId, String key) {
        return MMKV.mmkvWithID(storeId).getString(key, null);
    }
}
