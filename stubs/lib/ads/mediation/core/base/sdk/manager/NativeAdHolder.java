// Stand-in for the ad SDK's native-ad slot holder (the app's NativeAdHolder and NativeAdItem): one
// native ad with its loaded / showing state and its click listener. No ad is ever filled here;
// a holder has an ad only when a test hands one in.
package lib.ads.mediation.core.base.sdk.manager;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdHolder {
    public UnifiedNativeAd nativeAd;
    public boolean loaded;
    public boolean showing;
    public NativeAdClickListener clickListener;

    public NativeAdHolder(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        this.loaded = nativeAd != null;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setOnAdClickListener(NativeAdClickListener listener) {
        this.clickListener = listener;
    }

    /** The ad was clicked: the click listener, if any, is told. */
    public void onAdClicked() {
        if (clickListener != null) {
            clickListener.onAdClicked();
        }
    }
}
