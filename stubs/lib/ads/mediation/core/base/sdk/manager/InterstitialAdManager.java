// Stand-in for the ad SDK's interstitial facade: no ad is ever filled or shown here, so every show
// request returns false and the listener is never called.
package lib.ads.mediation.core.base.sdk.manager;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public final class InterstitialAdManager {
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the interstitial for {@code placement}; {@code listener.onAdClosed()} would follow its
     * close. Returns whether one was shown: none is ever loaded here, so false.
     */
    public boolean showInterstitial(Context context, AdListener listener, String placement) {
        return false;
    }
}
