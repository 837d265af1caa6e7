// Stand-in for the ad SDK's full-screen ad-activity facade: the ad screen would be started for a
// result; no ad is ever filled here, so nothing starts and false is returned.
package lib.ads.mediation.core.base.sdk.manager;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public final class AdActivityManager {
    private static final AdActivityManager INSTANCE = new AdActivityManager();

    private AdActivityManager() {
    }

    public static AdActivityManager getInstance() {
        return INSTANCE;
    }

    /** Starts the ad screen for {@code placement} from an activity; whether one started (never). */
    public boolean showForResult(Activity activity, String placement) {
        return false;
    }

    /** Starts the ad screen for {@code placement} from a fragment; whether one started (never). */
    public boolean showForResult(Fragment fragment, String placement) {
        return false;
    }
}
