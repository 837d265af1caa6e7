/*
 * Works like the downward tilt, but pivots on the top edge with the sign flipped. Rotation is
 * -maxAngle × position, clamped beyond one page, so a page at -1 turns +maxAngle about its
 * top-right corner and a page at +1 turns -maxAngle about its top-left corner.
 */
package com.threed.live.blackwallpaper.helper.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class RotateUpPageTransformer extends BasePageTransformer {
	public float maxAngle = 15;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void transformItem(View view, float position) {
		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			view.setRotation(maxAngle);
			view.setPivotX(view.getWidth());
			view.setPivotY(0);
		} else if (position <= 1) { // [-1,1]

			if (position < 0) // [-1,0)
			{
				view.setPivotX(view.getWidth() * (0.5f + 0.5f * (-position)));
				view.setPivotY(0);
				// At -0.5 this gives 7.5 degrees about x = 0.75 × width.
				view.setRotation(-maxAngle * position);

			} else // [0,1]
			{
				view.setPivotX(view.getWidth() * 0.5f * (1 - position));
				view.setPivotY(0);
				view.setRotation(-maxAngle * position);
			}

		} else { // (1,+Infinity)
			// This page is way off-screen to the right.
			view.setRotation(-maxAngle);
			view.setPivotX(0);
			view.setPivotY(0);
		}
	}
}
