/*
 * Turns pages about their vertical axis by maxAngleY × position, clamped to ±maxAngleY beyond one
 * page. The pivot sits at mid-height on the edge facing the centre page: the right edge for pages
 * left of centre, the left edge for pages at 0 or to the right.
 */
package com.threed.live.blackwallpaper.helper.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class RotateYTransformer extends BasePageTransformer {

	public float maxAngleY = 35f;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void transformItem(View page, float position) {
		int pageHeight = page.getHeight();
		// Integer division, so an odd height puts the pivot half a pixel above true centre.
		page.setPivotY(pageHeight / 2);

		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			page.setRotationY(maxAngleY * -1);
			page.setPivotX(page.getWidth());

		} else if (position <= 1) { // [-1,1]

			page.setRotationY(maxAngleY * position);

			if (position < 0) // [-1,0)
			{
				page.setPivotX(page.getWidth() * (0.5f + 0.5f * (-position)));
				page.setPivotX(page.getWidth());

			} else // [0,1]
			{
				page.setPivotX(page.getWidth() * 0.5f * (1 - position));
				page.setPivotX(0);
			}
		} else { // (1,+Infinity)
			// This page is way off-screen to the right.
			page.setRotationY(maxAngleY*1);
			page.setPivotX(0);
		}
	}

}
