/*
 * Invisible touch mask that splits its measured area into a 4 by 4 grid and swallows the initial
 * touch in cells listed by the remote string fb_ad_mask. Cells are numbered 1 to 16, row by row.
 * The constructor parses the comma-separated list into masks, onMeasure derives the cell size, and
 * onTouchEvent maps each ACTION_DOWN to a cell number and consumes it on a match. An empty config
 * leaves masks null and hides the view.
 */
package com.ty.tool.kk.magicwallpaper.libads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import lib.ads.mediation.core.base.sdk.manager.RemoteConfig;

public class NativeMaskView extends View {
    public int[] masks = null;
    public int cellWidth;
    public int cellHeight;

    public NativeMaskView(Context context) {
        this(context, null);
    }

    public NativeMaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        String maskConfig = RemoteConfig.getString("fb_ad_mask");
        if (!TextUtils.isEmpty(maskConfig)) {
            String[] cells = maskConfig.split(",");
            try {
                // The array is allocated before parsing, so a bad entry still leaves masks
                // non-null, with the unparsed slots at 0.
                masks = new int[cells.length];
                for (int i = 0; i < cells.length; i++) {
                    masks[i] = Integer.parseInt(cells[i]);
                }

            } catch (NumberFormatException e) {
            }
        }
        // Only an empty or missing config reaches here with masks null. The view then takes no
        // layout space.
        if (masks == null) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each cell is a quarter of the measured size, so a 400 by 800 view gives 100 by 200
        // cells.
        cellWidth = getMeasuredWidth() / 4;
        cellHeight = getMeasuredHeight() / 4;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (masks == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();

            int cellX = (int) (x / cellWidth);
            int cellY = (int) (y / cellHeight);
            // With 100 by 200 cells, a touch at (250, 450) gives cellX 2, cellY 2 and cell 2*4+2+1
            // = 11.
            int which = cellY * 4 + cellX + 1;
            for (int cell : masks) {
                if (cell == which) {
                    // Since we are in touch of mask area, we return true to block event
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The empty draw keeps the view invisible while it still receives touches.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
    }

    /**
     * Replaces the parsed list but does not change visibility, so a view the constructor hid stays
     * hidden.
     */
    public void setMasks(int... masks) {
        this.masks = masks;
    }
}
