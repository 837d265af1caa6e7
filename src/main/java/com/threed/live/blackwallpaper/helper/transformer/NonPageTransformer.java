/*
 * Ignores position and only nudges scaleX; the shared IDENTITY instance is the default end of a
 * BasePageTransformer chain.
 */
package com.threed.live.blackwallpaper.helper.transformer;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * 不做变换，仅将 scaleX 设为 0.999
 */
public class NonPageTransformer implements ViewPager2.PageTransformer {
	public static final ViewPager2.PageTransformer IDENTITY = new NonPageTransformer();

	public NonPageTransformer() {
	}

	@Override
	public void transformPage(View page, float position) {
		page.setScaleX(.999f);
	}
}
