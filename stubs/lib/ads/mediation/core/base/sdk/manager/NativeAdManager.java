// Stand-in for the ad SDK's NativeAdManager: the two native-ad slots the full-screen native ad
// screen takes its ad from. No ad is ever filled here: the slots hold an ad only after a test
// hands one in with setAd.
package lib.ads.mediation.core.base.sdk.manager;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class NativeAdManager {
    public static final int SLOT_PRIMARY = 0;
    public static final int SLOT_SECONDARY = 1;

    private static final NativeAdManager INSTANCE = new NativeAdManager();

    public NativeAdHolder primaryAd;
    public NativeAdHolder secondaryAd;

    private NativeAdManager() {
    }

    public static NativeAdManager getInstance() {
        return INSTANCE;
    }

    /** For tests only: puts {@code ad} (or nothing, with null) in a slot as a loaded ad. */
    public void setAd(int slot, UnifiedNativeAd ad) {
        NativeAdHolder holder = ad == null ? null : new NativeAdHolder(ad);
        if (slot == SLOT_PRIMARY) {
            primaryAd = holder;
        } else if (slot == SLOT_SECONDARY) {
            secondaryAd = holder;
        } else {
            throw new IllegalArgumentException("slot " + slot);
        }
    }

    /** Requests ads for the used slots. Nothing is filled here, so a slot whose ad was taken empties. */
    public void reload() {
        if (primaryAd != null && primaryAd.nativeAd == null) {
            primaryAd = null;
        }
        if (secondaryAd != null && secondaryAd.nativeAd == null) {
            secondaryAd = null;
        }
    }
}
