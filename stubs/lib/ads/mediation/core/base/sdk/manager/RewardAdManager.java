// Stand-in for the ad SDK's reward-ad facade: no reward ad is ever loaded here, so the reward gate
// stays closed: a request hands over to the caller's fallback (onShowAd) and a reward is never
// granted.
package lib.ads.mediation.core.base.sdk.manager;

import android.app.Activity;
import android.content.Context;

public final class RewardAdManager {
    private static RewardAdManager instance;

    private RewardAdManager() {
    }

    public static synchronized RewardAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new RewardAdManager();
        }
        return instance;
    }

    /** Requests a reward ad. There is no ad network here: nothing is ever loaded. */
    public void load() {
    }

    /**
     * Asks for a reward. With a loaded reward ad it would be shown and its outcome reported through
     * {@link RewardCallback#onRewardResult}; none is ever loaded here, so the caller is told to try
     * its other ads through {@link RewardCallback#onShowAd} and no reward is granted.
     */
    public void showRewardDialog(Activity activity, RewardCallback callback) {
        callback.onShowAd();
    }

    /** Outcome of a reward request. */
    public interface RewardCallback {
        /** The reward ad finished: {@code rewarded} tells whether the reward was earned. */
        void onRewardResult(boolean rewarded);

        /** No reward ad of the manager's own could be shown: the caller may show another ad. */
        void onShowAd();
    }
}
