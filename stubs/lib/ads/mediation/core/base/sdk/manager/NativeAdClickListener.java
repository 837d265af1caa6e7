// Stand-in for the ad SDK's NativeAdClickListener: a click on the full-screen native ad leaves for
// the advertiser, so the ad screen it was made for closes.
package lib.ads.mediation.core.base.sdk.manager;

import android.app.Activity;

public class NativeAdClickListener {
    private final Activity host;

    public NativeAdClickListener(Activity host) {
        this.host = host;
    }

    public void onAdClicked() {
        if (!host.isFinishing()) {
            host.finish();
        }
    }
}
