/*
 * Scales pages down linearly from full size at position 0 to minScale one page away, and holds
 * minScale beyond that. The pivot stays at mid-height and moves from the right edge at -1 to the
 * left edge at +1, so each page shrinks toward the centre page.
 */
package com.threed.live.blackwallpaper.helper.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class ScaleInTransformer extends BasePageTransformer {
	public float minScale = 0.85f;
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void transformItem(View view, float position) {
		int pageWidth = view.getWidth();
		
		view.setPivotY(view.getHeight() / 2);
		view.setPivotX(pageWidth/2);
		
		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			view.setScaleX(minScale);
			view.setScaleY(minScale);
			view.setPivotX(pageWidth);
			
		} else if (position <= 1) { // [-1,1]
			
			if (position < 0) // [-1,0)
			{
				// At -0.5 with minScale 0.85 this is 0.85 + 0.15 × 0.5 = 0.925, pivoting at 0.75 ×
				// width.
				float scaleFactor = minScale + (1 - minScale)
						* (position + 1);
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);
				
				view.setPivotX( pageWidth * (0.5f + 0.5f * (-position))  );
				
			} else // [0,1]
			{
				float scaleFactor = minScale + (1 - minScale)
						* (1 - position);
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);
				
				view.setPivotX( pageWidth * (0.5f * (1 - position)) );
			}
			
		} else { // (1,+Infinity)
			// This page is way off-screen to the right.
			view.setPivotX(0);
			view.setScaleX(minScale);
			view.setScaleY(minScale);
		}
	}
	
}
