package app.wallpaper.core.common.gift;

import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.wgift.GiftHomeFragment;

import java.util.HashMap;

import lib.ads.mediation.core.base.sdk.manager.AdActivityManager;
import lib.ads.mediation.core.base.sdk.manager.InterstitialAdManager;
import lib.ads.mediation.core.base.sdk.manager.RewardAdManager;

/**
 * The reward ad that claims a gift still counting down: an earned reward claims it, and without a
 * reward ad the ad screen or an interstitial stands in for it.
 */
public class GiftRewardCallback implements RewardAdManager.RewardCallback {
    public final GiftHomeFragment fragment;

    public GiftRewardCallback(GiftHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRewardResult(boolean rewarded) {
        if (rewarded) {
            GiftHomeFragment.startReceiveGift(fragment);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("by_ad", String.valueOf(rewarded));
        FlurryAgent.logEvent("gift_event", map);
    }

    @Override
    public void onShowAd() {
        // The ad screen reports back through onActivityResult, the interstitial through its close.
        fragment.pendingReceive = true;
        boolean isShow = AdActivityManager.getInstance().showForResult(fragment, "gift_reward_inter");
        if (!isShow) {
            fragment.pendingReceive = false;
            isShow = InterstitialAdManager.getInstance().showInterstitial(fragment.getContext(), new AdListener() {
                @Override
                public void onAdClosed() {
                    GiftHomeFragment.startReceiveGift(fragment);
                }
            }, "gift_reward_inter");
        }
        if (!isShow) {
            Toast.makeText(fragment.getContext(), R.string.reward_ad_not_available, Toast.LENGTH_SHORT).show();
        }
    }
}
