// Stand-in for Google Mobile Ads' UnifiedNativeAd (not served here): the assets the app reads.
// No ad is ever filled here; a test alone builds one (headline, body, call to action, and the
// optional assets through setters) and hands it to NativeAdManager.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

public class UnifiedNativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private NativeAd.Image icon;
    private Double starRating;
    private String store;
    private String price;
    private String advertiser;
    private final MediaContent mediaContent = new MediaContent(new VideoController());

    public UnifiedNativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public void setIcon(NativeAd.Image icon) {
        this.icon = icon;
    }

    public Double getStarRating() {
        return starRating;
    }

    public void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public VideoController getVideoController() {
        return mediaContent.getVideoController();
    }

    /** Releases the ad: its video callbacks and its icon are dropped. */
    public void destroy() {
        mediaContent.getVideoController().setVideoLifecycleCallbacks(null);
        icon = null;
    }
}
