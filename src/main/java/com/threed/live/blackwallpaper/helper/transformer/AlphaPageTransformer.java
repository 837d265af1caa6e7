package com.threed.live.blackwallpaper.helper.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class AlphaPageTransformer extends BasePageTransformer{
	/**
	 * Alpha of pages more than one page away. Setting it to 1 turns the fade off.
	 */
	public float minAlpha = 0.5f;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void transformItem(View view, float position) {

		view.setScaleX(0.999f);// hack
		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			view.setAlpha(minAlpha);

		} else if (position <= 1) { // [-1,1]

			if (position < 0) // [-1,0)
			{
				// Alpha rises linearly from minAlpha at -1 to 1 at 0. With 0.5, position -0.5
				// gives 0.75.
				float factor = minAlpha + (1 - minAlpha)
						* (position + 1);
				view.setAlpha(factor);

			} else // [0,1]
			{
				float factor = minAlpha + (1 - minAlpha)
						* (1 - position);
				view.setAlpha(factor);
			}

		} else { // (1,+Infinity)
			// This page is way off-screen to the right.
			view.setAlpha(minAlpha);
		}
	}
}
