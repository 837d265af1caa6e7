/*
 * Item decoration with no visible effect: every item gets a zero inset on all sides, and both draw
 * passes only call the base class. It is marked deprecated.
 */
package com.threed.live.blackwallpaper.helper.itemdecoration;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

@Deprecated
public class DeleteItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // All four sides are zero, so items sit edge to edge as if undecorated.
        outRect.set(0, 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Nothing is drawn over the items.
        super.onDrawOver(c, parent, state);
    }
}
