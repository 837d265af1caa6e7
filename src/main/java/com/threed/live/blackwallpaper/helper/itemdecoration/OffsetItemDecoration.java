/*
 * Pads every RecyclerView item equally on all four sides and leaves drawing to the base class.
 */
package com.threed.live.blackwallpaper.helper.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class OffsetItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Pixels per side. Neighbours each add it, so 8 gives a 16-pixel gap between items and 8 at
     * the list edges.
     */
    public final int offset;

    public OffsetItemDecoration(int offset){
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(offset, offset, offset, offset);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * Keeps the base behaviour; the View-based overload above supplies the insets.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
        super.getItemOffsets(outRect, itemPosition, parent);
    }
}
