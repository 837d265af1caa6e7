/*
 * Declares a RelativeLayout type with an ad getter and a listener setter that keep no state;
 * detaching from the window runs only the RelativeLayout behaviour.
 */
package com.ty.tool.kk.magicwallpaper.libads.admob;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import lib.ads.mediation.core.base.sdk.manager.NativeAdListener;

public class AdmobNativeView extends RelativeLayout {

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Always returns null, and setNativeAdListener ignores its argument.
     */
    public UnifiedNativeAd getAd() {
        return null;
    }

    public void setNativeAdListener(NativeAdListener listener) {
    }

    protected AdmobNativeView() {
        super(null);
    }

}
