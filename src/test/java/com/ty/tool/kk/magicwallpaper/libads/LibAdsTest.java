/*
 * Robolectric tests of the ad screens and views. AdNativeActivity should show the two
 * NativeAdManager slots in turn behind a touch cover. BlankActivity should finish on a timer or on
 * back. TemplateView should fill its text views from a UnifiedNativeAd, and NativeMaskView should
 * swallow touches on the cells named by the fb_ad_mask setting. Delayed and posted work advances
 * only where a test idles the main looper with idle or idleFor.
 */
package com.ty.tool.kk.magicwallpaper.libads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ty.tool.kk.magicwallpaper.libads.admob.AdNativeActivity;
import com.ty.tool.kk.magicwallpaper.libads.admob.TemplateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import lib.ads.mediation.core.base.sdk.manager.NativeAdManager;
import lib.ads.mediation.core.base.sdk.manager.TemplateStyle;

@RunWith(RobolectricTestRunner.class)
public class LibAdsTest {

    @Before
    public void reset() {
        // The manager is a singleton that outlives each test, so ads left in a slot by one test
        // would change which ad the next test shows or whether the screen finishes at once.
        NativeAdManager.getInstance().setAd(NativeAdManager.SLOT_PRIMARY, null);
        NativeAdManager.getInstance().setAd(NativeAdManager.SLOT_SECONDARY, null);
    }

    /** A down and up at the centre of target, dispatched from root as a finger would. */
    static void tap(View root, View target) {
        // getLocationInWindow gives the target's top-left corner in window coordinates, which
        // match a root at the window's origin such as the decor view; a 100 by 40 view at (20,
        // 300) is tapped at (70, 320).
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp, so no long-press timeout can pass between them and the
        // pair reads as a plain tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void adNativeActivityShowsAdsInTurnAndCloses() {
        // Each slot gets its own headline, body and button text, so the assertions below can tell
        // which slot the screen took.
        NativeAdManager.getInstance().setAd(NativeAdManager.SLOT_PRIMARY, new UnifiedNativeAd("A", "a body", "Open A"));
        NativeAdManager.getInstance().setAd(NativeAdManager.SLOT_SECONDARY, new UnifiedNativeAd("B", "b body", "Get B"));

        // No slot preference yet: the secondary ad goes first.
        AdNativeActivity first = Robolectric.buildActivity(AdNativeActivity.class).setup().get();
        assertEquals("B", ((TextView) first.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("b body", ((TextView) first.findViewById(R.id.ad_body)).getText().toString());
        Button cta = first.findViewById(R.id.ad_call_to_action);
        assertEquals("Get B", cta.getText().toString());
        int[] clicks = {0};
        cta.setOnClickListener(v -> clicks[0]++);
        View decor = first.getWindow().getDecorView();
        // This first tap comes before the cover's delay has run out, so the listener must not fire
        // yet.
        tap(decor, cta);
        // A View posts its click from ACTION_UP to the main thread, so the looper must run before
        // clicks is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the cover holds touches back", 0, clicks[0]);
        // Advancing 2000 ms of virtual time lets the cover's delay pass; after that the same tap
        // must reach the button and count once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000)); // ac_na_cover
        tap(decor, cta);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[0]);
        // The close button finishes the screen without a looper turn, as the assertion right after
        // it shows.
        first.findViewById(R.id.ad_close).performClick();
        assertTrue(first.isFinishing());

        // The preference flipped: now the primary slot, and back (na_usekeyback) closes.
        AdNativeActivity second = Robolectric.buildActivity(AdNativeActivity.class).setup().get();
        assertEquals("A", ((TextView) second.findViewById(R.id.ad_headline)).getText().toString());
        assertFalse(second.isFinishing());
        second.onBackPressed();
        assertTrue(second.isFinishing());

        // Both ads were taken: the screen finishes at once.
        assertTrue(Robolectric.buildActivity(AdNativeActivity.class).setup().get().isFinishing());
    }

    @Test
    public void blankActivityFinishesAfterItsSecondsOrOnBack() {
        Activity timed = Robolectric.buildActivity(BlankActivity.class).setup().get();
        // The 2900 ms wait and then 100 ms more bracket a finish at 3000 ms: the screen is still
        // open just before and is finishing exactly at that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(timed.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(timed.isFinishing());

        Activity backed = Robolectric.buildActivity(BlankActivity.class).setup().get();
        // Back must finish the screen at once, with no idling of the looper.
        backed.onBackPressed();
        assertTrue(backed.isFinishing());
    }

    @Test
    public void templateViewFillsItsTemplate() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The view is built in code rather than inflated, so nothing else would call
        // onFinishInflate; the test calls it itself before styles or an ad are set.
        TemplateView view = new TemplateView(host, Robolectric.buildAttributeSet().build());
        view.onFinishInflate();
        view.setStyles(new TemplateStyle());
        UnifiedNativeAd ad = new UnifiedNativeAd("Head", "Body", "Install");
        // Only a store is set here, with no advertiser and no icon, so the store must fill the
        // second line and the icon view must be hidden.
        ad.setStore("Play");
        view.setNativeAd(ad);
        assertEquals("medium_template", view.getTemplateTypeName());
        assertEquals("Head", view.primaryView.getText().toString());
        assertEquals("Install", view.ctaButton.getText().toString());
        assertEquals("Body", view.bodyView.getText().toString());
        assertEquals("Play", view.secondaryView.getText().toString());
        assertEquals(View.GONE, view.iconView.getVisibility());

        // With an advertiser, the advertiser takes the second line.
        ad.setAdvertiser("Maker");
        // Binding the same ad again re-reads its assets, so the advertiser added above now
        // replaces the store text on the second line.
        view.setNativeAd(ad);
        assertEquals("Maker", view.secondaryView.getText().toString());
    }

    @Test
    public void nativeMaskViewBlocksConfiguredCells() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(View.GONE, new NativeMaskView(host).getVisibility()); // fb_ad_mask is empty

        // The FirebaseRemoteConfig stub keeps its values in a private map named defaults. Writing
        // that map by reflection makes getString("fb_ad_mask") return "1,7" without parsing an XML
        // resource.
        Field defaults = FirebaseRemoteConfig.class.getDeclaredField("defaults");
        defaults.setAccessible(true);
        defaults.set(FirebaseRemoteConfig.getInstance(), Collections.singletonMap("fb_ad_mask", "1,7"));
        FrameLayout frame = new FrameLayout(host);
        int[] clicks = {0};
        View below = new View(host); // a Button's elevation would lift it above the mask
        below.setOnClickListener(v -> clicks[0]++);
        frame.addView(below, 400, 400);
        NativeMaskView mask = new NativeMaskView(host);
        frame.addView(mask, 400, 400);
        host.setContentView(frame);
        // Measuring and laying out by hand gives both views their 400 by 400 bounds at once, so
        // the touches below land inside them without waiting for a layout pass.
        frame.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 400, 400);
        // With a non-empty mask setting, a newly built mask is shown.
        assertEquals(View.VISIBLE, mask.getVisibility());

        long now = SystemClock.uptimeMillis();
        // (250, 120) is cell 7: blocked. (50, 350) is cell 13: the button gets the click.
        for (float[] p : new float[][]{{250, 120}, {50, 350}}) {
            frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
            frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p[0], p[1], 0));
        }
        // Only the second tap gets through the mask, so once the posted clicks run exactly one
        // click is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[0]);
    }
}
