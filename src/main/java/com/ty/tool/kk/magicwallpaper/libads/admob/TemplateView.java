/*
 * FrameLayout that inflates the template layout chosen by the gnt_template_type attribute and
 * fills it from a UnifiedNativeAd. The constructors that receive attributes call applyAttributes,
 * which inflates the layout into this view. onFinishInflate then looks up the template's child
 * views. setActionBackground styles the call-to-action button, and setNativeAd registers the child
 * views with the UnifiedNativeAdView, fills them and binds the ad. Both setters rely on those
 * lookups having run.
 */
package com.ty.tool.kk.magicwallpaper.libads.admob;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import lib.ads.mediation.core.base.sdk.manager.TemplateStyle;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ty.tool.kk.magicwallpaper.libads.R;

public class TemplateView extends FrameLayout {

    public int templateType;

    public UnifiedNativeAdView nativeAdView;
    public TextView primaryView;
    public TextView secondaryView;
    public TextView bodyView;
    public RatingBar ratingBar;
    public Button ctaButton;
    public ImageView iconView;
    public MediaView mediaView;
    public ConstraintLayout backgroundLayout;
    public TemplateStyle adStyles;

    /**
     * Inflates no template, so no child views exist for the lookups.
     */
    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public TemplateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * Falls back to the medium template when the attribute is absent. The TypedArray is recycled
     * in finally even if reading throws, and the layout is inflated directly into this view.
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context
                .getTheme()
                .obtainStyledAttributes(attrs, R.styleable.TemplateView, 0, 0);

        try {
            templateType = attributes.getResourceId(R.styleable.TemplateView_gnt_template_type, R.layout.gnt_medium_template_view);
        } finally {
            attributes.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(templateType, this);
    }


    public void setStyles(TemplateStyle styles) {
        this.adStyles = styles;
    }

    public void setActionBackground(String color) {
        GradientDrawable ctaBackground = new GradientDrawable();
        ctaBackground.setShape(GradientDrawable.RECTANGLE);

        // 50 dp converted to pixels with rounding: at density 2.0 this is (int)(100 + 0.5) = 100
        // px, and at 1.5 it is 75 px.
        int radius = 50;
        float scale = getContext().getResources().getDisplayMetrics().density;
        int pixels = (int) (radius * scale + 0.5f);

        ctaBackground.setCornerRadius(pixels);

        int backgroundColor;
        // Any string Color.parseColor rejects falls back to the fixed blue.
        try {
            backgroundColor = Color.parseColor(color);
        } catch (Exception e) {
            backgroundColor = Color.parseColor("#0056fc");
        }

        ctaBackground.setColor(backgroundColor);
        ctaButton.setBackground(ctaBackground);

    }

    /**
     * Needs the child views from onFinishInflate. The rating bar is always hidden, and the body is
     * filled only when the template has a body view.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {

        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        NativeAd.Image icon = nativeAd.getIcon();

        nativeAdView.setCallToActionView(ctaButton);
        nativeAdView.setHeadlineView(primaryView);
        nativeAdView.setMediaView(mediaView);
        // The secondary line is registered as the store view or the advertiser view depending on
        // which text it shows below.
        secondaryView.setVisibility(VISIBLE);

        String secondaryText = "";
        // Prefer the store name when there is no advertiser
        boolean hasStore = !TextUtils.isEmpty(store);
        boolean hasAdvertiser = !TextUtils.isEmpty(advertiser);

        // Store shows only when there is no advertiser. With a store and an empty advertiser it
        // shows the store, with both it shows the advertiser, and with neither it stays empty.
        if (hasStore && !hasAdvertiser) {
            nativeAdView.setStoreView(secondaryView);
            secondaryText = store;
        } else if (hasAdvertiser) {
            nativeAdView.setAdvertiserView(secondaryView);
            secondaryText = advertiser;
        }

        primaryView.setText(headline);
        ctaButton.setText(cta);
        secondaryView.setText(secondaryText);
        secondaryView.setVisibility(VISIBLE);
        ratingBar.setVisibility(GONE);

        if (icon != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(icon.getDrawable());
        } else {
            iconView.setVisibility(GONE);
        }

        // Templates may lack a body view, so it is filled and registered only when the lookup
        // found one.
        if (bodyView != null) {
            bodyView.setText(body);
            nativeAdView.setBodyView(bodyView);
        }

        // Bind the ad to the view
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Maps the inflated layout resource back to a name. Any other layout gives an empty string.
     */
    public String getTemplateTypeName() {
        if (templateType == R.layout.gnt_medium_template_view) {
            return "medium_template";
        } else if (templateType == R.layout.gnt_small_template_view) {
            return "small_template";
        }

        return "";
    }

    public UnifiedNativeAdView getNativeAdView() {
        return nativeAdView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // These lookups run after the template children have been inflated into this view.
        nativeAdView = findViewById(R.id.native_ad_view);
        primaryView = findViewById(R.id.primary);
        secondaryView = findViewById(R.id.secondary);
        bodyView = findViewById(R.id.body);
        ratingBar = findViewById(R.id.rating_bar);
        // Disabled so the rating bar only displays a value.
        ratingBar.setEnabled(false);
        ctaButton = findViewById(R.id.cta);
        iconView = findViewById(R.id.icon);
        mediaView = findViewById(R.id.media_view);
        backgroundLayout = findViewById(R.id.background);
    }
}
