/*
 * Exercises public pieces of the app under Robolectric: the game host activity, the progress web
 * view, five page transformers and two item decorations. Each test builds the view or activity
 * directly, drives it with plain calls or shadow hooks, and checks the resulting view properties
 * with exact numbers.
 */
package com.threed.live.blackwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.threed.live.blackwallpaper.helper.itemdecoration.DeleteItemDecoration;
import com.threed.live.blackwallpaper.helper.itemdecoration.OffsetItemDecoration;
import com.threed.live.blackwallpaper.helper.transformer.AlphaPageTransformer;
import com.threed.live.blackwallpaper.helper.transformer.RotateDownPageTransformer;
import com.threed.live.blackwallpaper.helper.transformer.RotateUpPageTransformer;
import com.threed.live.blackwallpaper.helper.transformer.RotateYTransformer;
import com.threed.live.blackwallpaper.helper.transformer.ScaleInTransformer;
import com.threed.live.blackwallpaper.ui.activity.GameActivity;
import com.threed.live.blackwallpaper.views.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.repository.remote.SourceConstants;

@RunWith(RobolectricTestRunner.class)
public class PublicSurfaceTest {

    @Test
    public void gameActivityIsAnEmptyHostThatBackCloses() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The host frame starts empty, and a back key down is enough to finish the activity.
        assertEquals(0, game.binding.frameLayout.getChildCount());
        assertFalse(game.isFinishing());
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
    }

    @Test
    public void progressWebViewLoadsAPageAndItsBarFollows() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressWebView web = new ProgressWebView(host, null);
        host.setContentView(web);
        String url = SourceConstants.serverUrl("files/page.html");
        web.loadUrl(url);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // The web chrome client is read through the shadow and its progress callback is called
        // directly, with no real page load.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, web.getProgressbar().getVisibility());
        assertEquals(40, web.getProgressbar().getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, web.getProgressbar().getVisibility());
        // After reaching 100 and hiding, the bar shows again as soon as a lower progress arrives.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 10);
        assertEquals(View.VISIBLE, web.getProgressbar().getVisibility());
        // The bar follows the scroll to stay at the visible top.
        web.onScrollChanged(0, 300, 0, 0);
        assertEquals(300, ((AbsoluteLayout.LayoutParams) web.getProgressbar().getLayoutParams()).y);
    }

    @Test
    public void pageTransformersComputeTheirPoses() {
        View page = new View(Robolectric.buildActivity(Activity.class).setup().get());
        // The 200x100 size makes the pivots readable: 150 is three quarters of the width, 50 half
        // the height.
        page.layout(0, 0, 200, 100);
        float e = 1e-4f;

        ScaleInTransformer scale = new ScaleInTransformer();
        scale.transformPage(page, -0.5f);
        // 0.925 lies halfway between the 0.85 asserted at position 3 and a full scale of 1,
        // matching the page being half off screen.
        assertEquals(0.925f, page.getScaleX(), e);
        assertEquals(0.925f, page.getScaleY(), e);
        assertEquals(150f, page.getPivotX(), e);
        scale.transformPage(page, 3f);
        assertEquals(0.85f, page.getScaleY(), e);
        // At position 3 the page is far outside the visible range and gets the smallest scale,
        // pivoted at its left edge.
        assertEquals(0f, page.getPivotX(), e);

        AlphaPageTransformer alpha = new AlphaPageTransformer();
        alpha.transformPage(page, -0.5f);
        // 0.75 lies halfway between 0.5, asserted for position 2, and full opacity.
        assertEquals(0.75f, page.getAlpha(), e);
        assertEquals(0.999f, page.getScaleX(), e);
        alpha.transformPage(page, 2f);
        assertEquals(0.5f, page.getAlpha(), e);

        new RotateDownPageTransformer().transformPage(page, -0.5f);
        // Half a page to the left tilts the page by -7.5 degrees around a point three quarters
        // across its bottom edge.
        assertEquals(-7.5f, page.getRotation(), e);
        assertEquals(150f, page.getPivotX(), e);
        assertEquals(100f, page.getPivotY(), e);

        new RotateUpPageTransformer().transformPage(page, 0.5f);
        // Half a page to the right gives the same -7.5 degrees, but around a point one quarter
        // across the top edge.
        assertEquals(-7.5f, page.getRotation(), e);
        assertEquals(50f, page.getPivotX(), e);
        assertEquals(0f, page.getPivotY(), e);

        new RotateYTransformer().transformPage(page, 0.4f);
        // At 0.4 the page turns 14 degrees about the Y axis, hinged on its left edge at
        // mid-height.
        assertEquals(14f, page.getRotationY(), e);
        assertEquals(0f, page.getPivotX(), e);
        assertEquals(50f, page.getPivotY(), e);

        // A chained transformer runs first; the outer one's own properties win.
        ScaleInTransformer chained = new ScaleInTransformer();
        chained.nextTransformer = new AlphaPageTransformer();
        chained.transformPage(page, 0.5f);
        // 0.75 comes from the chained alpha transformer at 0.5, while 0.925 is the scale
        // transformer's own value replacing the alpha transformer's scale.
        assertEquals(0.75f, page.getAlpha(), e);
        assertEquals(0.925f, page.getScaleX(), e);
    }

    @Test
    public void itemDecorationsOffsetTheItemsAndDraw() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Rect offsets = new Rect();
        // The same list setup is run once for each decoration so their offsets can be compared.
        for (RecyclerView.ItemDecoration decoration : new RecyclerView.ItemDecoration[]{
                new OffsetItemDecoration(8), new DeleteItemDecoration()}) {
            RecyclerView list = new RecyclerView(host);
            list.setLayoutManager(new LinearLayoutManager(host));
            list.addItemDecoration(decoration);
            list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    View item = new FrameLayout(parent.getContext());
                    item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                    return new RecyclerView.ViewHolder(item) { };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return 3;
                }
            });
            // Measure, layout and draw are called by hand because the list is never attached to a
            // window; draw makes the decorations draw too.
            list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 300, 400);
            list.draw(new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)));
            View second = list.getChildAt(1);
            list.getDecoratedBoundsWithMargins(second, offsets);
            // Turns the decorated bounds into per-side insets: each side is the gap between the
            // decorated edge and the view's own edge.
            offsets.set(second.getLeft() - offsets.left, second.getTop() - offsets.top,
                    offsets.right - second.getRight(), offsets.bottom - second.getBottom());
            if (decoration instanceof OffsetItemDecoration) {
                // 8 px on every side: the second item starts 50 + 2 * 8 + 8 px down.
                assertEquals(new Rect(8, 8, 8, 8), offsets);
                assertEquals(74, second.getTop());
            } else {
                // The delete decoration adds no insets, so items sit directly one after another,
                // 50 px apart.
                assertEquals(new Rect(0, 0, 0, 0), offsets);
                assertEquals(50, second.getTop());
            }
        }
    }
}
