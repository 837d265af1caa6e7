/*
 * Tilts pages about their bottom edge by maxAngle × position, clamped to ±maxAngle beyond one page
 * away. The pivot slides along the bottom edge from the right corner at -1, through the centre at
 * 0, to the left corner at +1.
 */
package com.threed.live.blackwallpaper.helper.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class RotateDownPageTransformer extends BasePageTransformer {
	public float maxAngle = 15;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void transformItem(View view, float position) {
		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			view.setRotation(maxAngle * -1);
			view.setPivotX(view.getWidth());
			view.setPivotY(view.getHeight());

		} else if (position <= 1) { // [-1,1]

			if (position < 0) // [-1,0)
			{
				// At -0.5 the pivot is at 0.75 × width and the rotation is -7.5 degrees.
				view.setPivotX(view.getWidth() * (0.5f + 0.5f * (-position)));
				view.setPivotY(view.getHeight());
				view.setRotation(maxAngle * position);
			} else // [0,1]
			{
				view.setPivotX(view.getWidth() * 0.5f * (1 - position));
				view.setPivotY(view.getHeight());
				view.setRotation(maxAngle * position);
			}

		} else { // (1,+Infinity)
			// This page is way off-screen to the right.
			view.setRotation(maxAngle * 1);
			view.setPivotX(view.getWidth() * 0);
			view.setPivotY(view.getHeight());
		}

	}
}
