package com.ty.tool.kk.magicwallpaper.libads.admob;

import android.widget.RelativeLayout;

import b.f.b.b.a.x.g_2;
import lib.ads.mediation.core.base.sdk.manager.NativeAdListener;

public class view_admob_native_view extends RelativeLayout {

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Always returns null, and setNativeAdListener ignores its argument.
     */
    public g_2 getAd() {
        return null;
    }

    public void setNativeAdListener(NativeAdListener listener) {
    }

    protected view_admob_native_view() {
        super(null);
    }

}
