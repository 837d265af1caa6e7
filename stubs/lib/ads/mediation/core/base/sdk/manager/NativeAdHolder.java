// Stand-in for the ad SDK's native-ad slot holder: one native ad with its loaded / showing state.
// No ad is ever filled here; a holder has an ad only when a test hands one in.
package lib.ads.mediation.core.base.sdk.manager;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdHolder {
    public UnifiedNativeAd nativeAd;
    public boolean loaded;
    public boolean showing;

    public NativeAdHolder(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        this.loaded = nativeAd != null;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /** No ad is clicked here, so the listener is never called. */
    public void setOnAdClickListener(NativeAdClickListener listener) {
    }
}
