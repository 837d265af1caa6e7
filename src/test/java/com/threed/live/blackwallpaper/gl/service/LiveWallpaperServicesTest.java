/*
 * Robolectric tests that each wallpaper service's engine follows the lock wallpaper published
 * through AppConfig and passes tilt, touch and visibility to its renderer. apply publishes the
 * settings and runs the main looper so observers receive them. engine builds a service and creates
 * the engine under test. It then creates and destroys a second engine before checking which
 * settings the renderer holds and its visible flag. The test runs that helper for the three
 * service types and checks the sensor and touch paths.
 */
package com.threed.live.blackwallpaper.gl.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import app.repository.AppConfig;
import app.settings.WallpaperSettings;

import com.blankj.utilcode.util.ScreenUtils;

import lib.wallpaper.app.core.engine.render.BaseRenderer;
import lib.wallpaper.app.core.engine.render.VideoRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServicesTest {

    static WallpaperSettings apply(int type, String path) {
        AppConfig config = AppConfig.InstanceHolder.INSTANCE;
        WallpaperSettings settings = new WallpaperSettings("wallpaper_lock");
        settings.wallpaperType = type;
        settings.wallpaperPath = path;
        config.lockWallpaperLive.setValue(settings);
        // The settings reach observers only through posts on the main looper, so idling here lets
        // the engines see the new value before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /**
     * A service's engine, created while a wallpaper of its type is applied, gets it and later ones of
     * its type, also after a preview engine of the same service came and went.
     */
    static <E extends WallpaperService.Engine> E engine(Class<? extends WallpaperService> service, int type, java.util.function.Function<E, BaseRenderer> renderer) {
        WallpaperSettings applied = apply(type, "/applied");
        // create() runs the service's onCreate, so the engine below is made by a started service.
        WallpaperService created = Robolectric.buildService(service).create().get();
        @SuppressWarnings("unchecked")
        E engine = (E) created.onCreateEngine();
        // A second engine that is destroyed at once stands in for a preview; the first engine must
        // still get updates after it is gone.
        created.onCreateEngine().onDestroy();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame checks identity: the renderer must hold the very settings object that was
        // published, not a copy.
        assertSame(applied, renderer.apply(engine).model);
        WallpaperSettings next = apply(type, "/next");
        // type % 3 + 1 always picks another of the types 1 to 3 (1 gives 2, 2 gives 3, 3 gives 1),
        // so this wallpaper must be ignored and the model stays the "/next" settings.
        apply(type % 3 + 1, "/other");
        assertSame(next, renderer.apply(engine).model);

        engine.onVisibilityChanged(true);
        assertTrue(renderer.apply(engine).visible);
        engine.onVisibilityChanged(false);
        assertFalse(renderer.apply(engine).visible);
        return engine;
    }

    @Test
    public void eachServiceFollowsTheAppliedWallpaperAndPassesTiltTouchAndVisibility() {
        float[] tilt = {0f, 0.25f, 0.5f};
        LiveWallpaperService.LiveWallpaperEngine live = engine(LiveWallpaperService.class, 1, e -> e.renderer);
        // With tilt {0, 0.25, 0.5} the renderer gets tiltX -0.5, the negated third value, and
        // tiltY 0.25, the second value.
        live.onSensorChanged(tilt);
        assertEquals(-0.5f, live.renderer.tiltX, 0f);
        assertEquals(0.25f, live.renderer.tiltY, 0f);

        LiveWallpaper4dService.LiveWallpaper4dEngine depth = engine(LiveWallpaper4dService.class, 2, e -> e.renderer);
        depth.onSensorChanged(tilt);
        assertEquals(-0.5f, depth.renderer.tiltX, 0f);
        assertEquals(0.25f, depth.renderer.tiltY, 0f);

        VideoWallPaperService.VideoWallpaperEngine video = engine(VideoWallPaperService.class, 3, e -> e.scene.source);
        MotionEvent touch = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10f, 20f, 0);
        video.onTouchEvent(touch);
        assertSame(touch, video.scene.source.touch);
        // A tap at half the screen width and a quarter of its height must reach the frame sink as
        // normalized coordinates 0.5 and 0.25, within 0.01.
        video.onCommand("android.wallpaper.tap", ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 4, 0, null, false);
        VideoRenderer renderer = (VideoRenderer) video.scene.source;
        assertEquals(0.5f, renderer.frameSink.touchX, 0.01f);
        assertEquals(0.25f, renderer.frameSink.touchY, 0.01f);
        // AppConfig is a shared singleton, so the default lock settings are put back for later
        // tests.
        AppConfig.InstanceHolder.INSTANCE.lockWallpaperLive.setValue(WallpaperSettings.getLockSettings());
    }
}
