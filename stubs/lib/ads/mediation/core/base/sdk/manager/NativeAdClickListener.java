// Stand-in for the ad SDK's NativeAdClickListener, made for the full-screen native ad's screen. No
// ad is clicked here, so it is never called.
package lib.ads.mediation.core.base.sdk.manager;

import android.app.Activity;

public class NativeAdClickListener {
    public NativeAdClickListener(Activity host) {
    }
}
