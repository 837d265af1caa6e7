/*
 * Robolectric tests of the live lock screen. screenOff saves the home wallpaper settings, turns
 * live lock on and sends a screen-off broadcast. It then checks that the app asked to start
 * LiveLockActivity and builds that activity from the same intent. drag sends a vertical down, move
 * and up gesture to the slider, then runs 300 ms of the looper so its animation ends. The
 * keyguard's restricted input mode decides whether the lock screen stays open or closes.
 */
package com.threed.live.blackwallpaper.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ContentServerRule.await;

import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;

import app.repository.AppConfig;
import app.settings.WallpaperSettings;
import app.util.base.common.DimenUtils;
import app.wallpaper.core.common.download.WallpaperDownloader;

import com.threed.live.blackwallpaper.application.MyApplication;
import com.threed.live.blackwallpaper.views.LockerSliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import lib.wallpaper.app.core.engine.render.LiveRenderer;

@RunWith(RobolectricTestRunner.class)
public class LiveLockActivityTest {

    /** Saves the live lock screen's wallpaper, turns the screen off and starts what that opens. */
    static LiveLockActivity screenOff(int type, String path) {
        WallpaperSettings settings = WallpaperSettings.getHomeSettings();
        settings.wallpaperType = type;
        settings.wallpaperPath = path;
        // The home settings are the ones the lock screen draws, so this is the wallpaper under the
        // slider.
        AppConfig.InstanceHolder.INSTANCE.homeWallpaperLive.setValue(settings);
        AppConfig.InstanceHolder.INSTANCE.liveLockLive.setValue(true);
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling delivers the broadcast to the app's receiver, which starts the lock activity if
        // live lock is on.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveLockActivity.class.getName(), started.getComponent().getClassName());
        // Building from the started intent passes its extras to the activity.
        return Robolectric.buildActivity(LiveLockActivity.class, started).setup().get();
    }

    static void drag(LockerSliderView slider, float distance) {
        long t = SystemClock.uptimeMillis();
        // All three events share down time t; the move and up come 50 and 100 ms later and are
        // offset by distance on y only.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + distance, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    @Test
    public void screenOffShowsTheLockWallpaperUnderTheSliderAndADragUnlocks() {
        // Restricted input mode true stands for a locked keyguard, so the lock screen stays open.
        shadowOf(MyApplication.instance.keyguardManager).setInRestrictedInputMode(true);
        LiveLockActivity lock = screenOff(1, "/sdcard/4k.png");
        LiveRenderer renderer = (LiveRenderer) lock.binding.glSurface.rendererHolder.source;
        // The GL renderer holds the same settings object the activity read as its wallpaper.
        assertSame(lock.wallpaperInfo, renderer.model);
        assertEquals(1, renderer.model.wallpaperType);
        assertFalse(lock.binding.sliderView.binding.time.getText().toString().isEmpty());
        assertFalse(lock.binding.sliderView.binding.date.getText().toString().isEmpty());

        // A short drag fades the content and springs back; one past 120 dp unlocks.
        drag(lock.binding.sliderView, DimenUtils.dpToPx(120) / 2);
        // At half the threshold the content's alpha springs back to 1 and the activity keeps
        // running.
        assertEquals(1f, lock.binding.sliderView.binding.content.getAlpha(), 0.01f);
        assertFalse(lock.isFinishing());
        // Five pixels past the 120 dp threshold is enough to finish the activity.
        drag(lock.binding.sliderView, DimenUtils.dpToPx(120) + 5);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void lockScreenShowsTheClockPackageOrTheSystemWallpaper() throws Exception {
        shadowOf(MyApplication.instance.keyguardManager).setInRestrictedInputMode(true);
        File clock = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clock");
        // The stub clock package is unpacked, and the type 4 wallpaper path is that directory.
        WallpaperDownloader.unzip(new File("stubs/server/data/files/clock.zip"), clock);
        LiveLockActivity lock = screenOff(4, clock.getPath());
        // The clock background bitmap loads asynchronously, so the test waits for it.
        await(() -> lock.binding.clockView.bgBitmap != null);
        assertTrue(lock.binding.clockView.isNeedDate);
        // The clock view draws the second hand from the same bitmap the activity holds.
        assertSame(lock.secondHandBitmap, lock.binding.clockView.mzBitmap);

        // An empty path leaves nothing to render, so the screen falls back to the system
        // wallpaper. It uses FLAG_SHOW_WALLPAPER, a translucent window, no renderer source and no
        // root background.
        LiveLockActivity plain = screenOff(1, "");
        assertTrue((plain.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
        assertNull(plain.binding.glSurface.rendererHolder.source);
        assertEquals(PixelFormat.TRANSLUCENT, plain.getWindow().getAttributes().format);
        assertNull(plain.binding.rootView.getBackground());
    }

    @Test
    public void nothingStartsWithLiveLockOffAndTheScreenClosesWhenUnlocked() {
        AppConfig.InstanceHolder.INSTANCE.liveLockLive.setValue(false);
        Application app = RuntimeEnvironment.getApplication();
        // With live lock off the screen-off broadcast must not start any activity.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());

        // With the keyguard not in restricted input mode, the lock screen finishes as soon as it
        // starts.
        shadowOf(MyApplication.instance.keyguardManager).setInRestrictedInputMode(false);
        assertTrue(screenOff(1, "/sdcard/4k.png").isFinishing());
    }
}
