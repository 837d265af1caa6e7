/*
 * Full-screen activity that shows one already-loaded native ad from NativeAdManager. It alternates
 * between the primary and secondary slot on each launch, using a nativetype flag read through
 * PrefsHelper and written to the MMKV store sys. onCreate picks the ad, fills the ad_unified
 * layout with populateAdView and registers a click listener on the holder. A cover view blocks
 * touches for a remotely configured delay. The close button clears the holder's state, asks the
 * manager to reload and finishes. The static instance refers to the live activity from onCreate
 * until finish or onDestroy, and onDestroy also destroys the ad and its view.
 */
package com.ty.tool.kk.magicwallpaper.libads.admob;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import lib.ads.mediation.core.base.sdk.EventLogger;
import lib.ads.mediation.core.base.sdk.PrefsHelper;
import lib.ads.mediation.core.base.sdk.manager.NativeAdClickListener;
import lib.ads.mediation.core.base.sdk.manager.NativeAdHolder;
import lib.ads.mediation.core.base.sdk.manager.NativeAdManager;
import lib.ads.mediation.core.base.sdk.manager.RemoteConfig;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.tencent.mmkv.MMKV;
import com.ty.tool.kk.magicwallpaper.libads.R;

public class AdNativeActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in both finish and onDestroy.
     */
    public static AdNativeActivity instance;
    public Handler handler;

    public UnifiedNativeAd nativeAd;
    public UnifiedNativeAdView nativeAdView;
    /**
     * Holder the shown ad came from. It stays null when neither slot had a loaded ad, and it is
     * reset and nulled on close.
     */
    public NativeAdHolder currentAd;
    public View coverView;
    /**
     * Lets the cover's close-on-touch fire only once.
     */
    public boolean coverArmed;
    /**
     * Overwritten in onCreate by the remote ac_na_cover value.
     */
    public int coverDelayMillis = 3000;
    public ImageView closeButton;

    public AdNativeActivity() {
        this.handler = new Handler();
    }

    /**
     * Registers each asset view of the inflated layout with the ad view and fills it. A missing
     * body, call to action, price, store, rating or advertiser becomes INVISIBLE and keeps its
     * space, while a missing icon becomes GONE. Only the headline and media views are
     * null-checked, so the other asset ids must exist in the layout.
     */
    public final void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        if (adView.getHeadlineView() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        if (adView.getMediaView() != null) {
            MediaView mediaView = adView.getMediaView();
            MediaContent mediaContent = nativeAd.getMediaContent();
            mediaView.setMediaContent(mediaContent);
        }
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener only logs an event.
                EventLogger.log("Admob_Native", "onClick");
            }
        });
        // Optional assets are hidden when they are missing.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Bind the native ad to the populated view.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController videoController = nativeAd.getVideoController();

        // Register a lifecycle callback when the ad has video content. The callback has an empty
        // body.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                }
            });
        }
    }

    /**
     * Clears instance before finishing, so the reference is gone as soon as closing starts rather
     * than only at onDestroy.
     */
    public void finish() {
        instance = null;
        super.finish();
    }

    public void onBackPressed() {
        // Back does nothing unless the remote flag na_usekeyback is true. Then it takes the close
        // button's path. super is never called, so the system back action never closes the screen
        // on its own.
        if (!RemoteConfig.getBoolean("mw_nast_js", "na_usekeyback")) {
            return;
        }
        closeButton.performClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adnative);
        instance = this;
        coverView = findViewById(R.id.ly_cover);
        coverArmed = true;
        // The cover consumes every touch. While armed and with ac_na_clk_close on, the first touch
        // runs the close button's click. closeButton is assigned further down, before any touch
        // can arrive.
        coverView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (coverArmed && RemoteConfig.getBoolean("mw_nast_js", "ac_na_clk_close")) {
                    coverArmed = false;
                    closeButton.performClick();
                }
                return true;
            }
        });
        coverDelayMillis = RemoteConfig.getInt("mw_nast_js", "ac_na_cover");
        // Values under 10 ms, such as 0, fall back to 800 ms. For example, 5 becomes 800 and 2000
        // stays 2000.
        if (coverDelayMillis < 10) {
            coverDelayMillis = 800;
        }
        // After the delay the cover is removed, so touches reach the views it covered.
        this.handler.postDelayed(new Runnable() {
            public void run() {
                coverView.setVisibility(View.GONE);
            }
        }, coverDelayMillis);
        this.closeButton = findViewById(R.id.ad_close);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        // Inflated with the placeholder as parent for layout params but not attached. It is added
        // only once an ad is found.
        this.nativeAdView = (UnifiedNativeAdView) getLayoutInflater()
                .inflate(R.layout.ad_unified, frameLayout, false);
        // Flag "0" tries primary first, and any other value or null tries secondary first. Each
        // branch then stores the opposite flag, so launches alternate: flag 0 shows primary and
        // stores 1, and the next launch tries secondary first.
        if (PrefsHelper.getString(this, "sys", "nativetype") != null
                && PrefsHelper.getString(this, "sys", "nativetype").equals("0")) {
            if (NativeAdManager.getInstance().primaryAd != null && NativeAdManager.getInstance().primaryAd.nativeAd != null &&
                    NativeAdManager.getInstance().primaryAd.loaded) {
                currentAd = NativeAdManager.getInstance().primaryAd;
                nativeAd = NativeAdManager.getInstance().primaryAd.nativeAd;
                // Nulling the holder's nativeAd takes the ad out of it, so the holder fails the
                // checks above until it has a new ad. This activity then destroys the ad in
                // onDestroy.
                NativeAdManager.getInstance().primaryAd.nativeAd = null;
                this.populateAdView(nativeAd, this.nativeAdView);
                frameLayout.removeAllViews();
                frameLayout.addView(this.nativeAdView);
            } else if (NativeAdManager.getInstance().secondaryAd != null && NativeAdManager.getInstance().secondaryAd.nativeAd != null &&
                    NativeAdManager.getInstance().secondaryAd.loaded) {
                currentAd = NativeAdManager.getInstance().secondaryAd;
                nativeAd = NativeAdManager.getInstance().secondaryAd.nativeAd;
                NativeAdManager.getInstance().secondaryAd.nativeAd = null;
                // The secondary holder itself is dropped from the manager, while the primary
                // holder is kept and only its ad is cleared.
                NativeAdManager.getInstance().secondaryAd = null;
                this.populateAdView(nativeAd, this.nativeAdView);
                frameLayout.removeAllViews();
                frameLayout.addView(this.nativeAdView);
            }

            SharedPreferences.Editor edit = MMKV.mmkvWithID("sys").edit();
            edit.putString("nativetype", "1");
            edit.commit();
        } else {
            if (NativeAdManager.getInstance().secondaryAd != null && NativeAdManager.getInstance().secondaryAd.nativeAd != null &&
                    NativeAdManager.getInstance().secondaryAd.loaded) {
                currentAd = NativeAdManager.getInstance().secondaryAd;
                nativeAd = NativeAdManager.getInstance().secondaryAd.nativeAd;
                NativeAdManager.getInstance().secondaryAd.nativeAd = null;
                NativeAdManager.getInstance().secondaryAd = null;
                this.populateAdView(nativeAd, this.nativeAdView);
                frameLayout.removeAllViews();
                frameLayout.addView(this.nativeAdView);
            } else if (NativeAdManager.getInstance().primaryAd != null && NativeAdManager.getInstance().primaryAd.nativeAd != null &&
                    NativeAdManager.getInstance().primaryAd.loaded) {
                currentAd = NativeAdManager.getInstance().primaryAd;
                nativeAd = NativeAdManager.getInstance().primaryAd.nativeAd;
                NativeAdManager.getInstance().primaryAd.nativeAd = null;
                this.populateAdView(nativeAd, this.nativeAdView);
                frameLayout.removeAllViews();
                frameLayout.addView(this.nativeAdView);
            }

            SharedPreferences.Editor edit = MMKV.mmkvWithID("sys").edit();
            edit.putString("nativetype", "0");
            edit.commit();

        }
        // With no usable ad in either slot, the screen asks for a reload and finishes at once. The
        // code below still runs and sets the close listener.
        if (currentAd != null) {
            currentAd.setOnAdClickListener(new NativeAdClickListener(this));
        } else {
            NativeAdManager.getInstance().reload();
            finish();
        }
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clears the showing flag and click listener before reloading, so the holder no
                // longer points at this closing activity.
                if (currentAd != null) {
                    currentAd.setShowing(false);
                    currentAd.setOnAdClickListener(null);
                    currentAd = null;
                }
                NativeAdManager.getInstance().reload();
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        // The ad view was inflated in onCreate even when no ad was found, so it is destroyed
        // whenever it exists. The ad is destroyed only if one was taken from a holder.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        if (this.nativeAdView != null) {
            this.nativeAdView.destroy();
        }
    }
}
