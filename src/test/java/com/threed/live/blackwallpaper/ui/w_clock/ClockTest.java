/*
 * Tests for the clock wallpapers: the clock tab in MainActivity, the clock detail with its
 * download and apply flow, the reward gate on hot clocks, and the ticking of
 * ClockWalpaperService's engine. Materials are built locally by clock() and point at the stub
 * server's clock package and image. unpackClock places the package at the downloader's local path
 * so the service can render without downloading. The detail and download pages get their material
 * through static pendingMaterial fields set before the activity is built, not through intent
 * extras.
 */
package com.threed.live.blackwallpaper.ui.w_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ContentServerRule.await;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.repository.AppConfig;
import app.repository.remote.SourceConstants;
import app.settings.WallpaperSettings;
import app.wallpaper.core.common.download.WallpaperDownloader;

import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.ui.activity.MainActivity;
import com.threed.live.blackwallpaper.ui.activity.WallpaperDownloadActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import testsupport.ContentServerRule;

@RunWith(RobolectricTestRunner.class)
public class ClockTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /**
     * A hot value of 1 makes the clock need the reward first; 0 lets it download freely.
     */
    static RemoteClockWallPaperMaterial clock(String uniqid, int hot) {
        RemoteClockWallPaperMaterial m = new RemoteClockWallPaperMaterial();
        m.setUniqid(uniqid);
        m.setName(uniqid);
        m.setIshot(hot);
        // Both URLs point at the rule's running server, so downloads in the tests hit the stub
        // files.
        m.setClock_data(SourceConstants.serverUrl("files/clock.zip"));
        m.setClock_image(SourceConstants.serverUrl("files/wp_clock.png"));
        return m;
    }

    /** The clock package unpacked where the downloader keeps the material. */
    static String unpackClock(RemoteClockWallPaperMaterial m) throws Exception {
        // Unpacks the stub archive from the working directory straight to where a finished
        // download would go.
        String path = WallpaperDownloader.getLocalPath(m);
        WallpaperDownloader.unzip(new File("stubs/server/data/files/clock.zip"), new File(path));
        return path;
    }

    @Test
    public void clockTabListsTheServersClocksAndOpensTheDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 3 is the clock tab; its fragment is created lazily, so the wait below first has to
        // find it.
        main.binding.content.mainTab.getTabAt(3).select();
        ClockFragment[] tab = new ClockFragment[1];
        // Waits until the fragment exists, shows the server's four clocks and has laid out the
        // holder at position 1 so it can be clicked.
        await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ClockFragment) tab[0] = (ClockFragment) f;
            }
            return tab[0] != null && tab[0].adapter.getItemCount() == 4
                    && tab[0].binding.recyclerView.findViewHolderForAdapterPosition(1) != null;
        });
        assertEquals(3, ((GridLayoutManager) tab[0].binding.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, tab[0].binding.emptyLayer.getVisibility());
        tab[0].binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ClockWapaperDetailActivity.class.getName(), started.getComponent().getClassName());
        // The clicked item is handed over through the static field; c_2 sits at position 1.
        assertEquals("c_2", ClockWapaperDetailActivity.pendingMaterial.getUniqid());

        // With the server gone the tab shows the network-failed state and its retry button.
        server.server.stop();
        tab[0].loadClocks();
        await(() -> tab[0].binding.btnRetry.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.data_state_network_failed), tab[0].binding.emptyText.getText().toString());
    }

    @Test
    public void detailDownloadsShowsTheClockAndAppliesThroughTheChooser() throws Exception {
        RemoteClockWallPaperMaterial m = clock("c_2", 0);
        ClockWapaperDetailActivity.pendingMaterial = m;
        ClockWapaperDetailActivity detail = Robolectric.buildActivity(ClockWapaperDetailActivity.class).setup().get();
        // The detail takes the material and clears the static field, so a stale material cannot
        // reach the next opening.
        assertNull(ClockWapaperDetailActivity.pendingMaterial);
        // Before the package exists only the preview image shows; the live clock view stays
        // invisible.
        assertEquals(View.VISIBLE, detail.binding.clockImg.getVisibility());
        assertEquals(View.INVISIBLE, detail.binding.clockView.getVisibility());
        List<String> labels = new ArrayList<>();
        // The label changes quickly during the download, so the watcher records every text for the
        // percentage check afterwards.
        detail.binding.lyDetailBottom.tvApply.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void afterTextChanged(Editable s) {
                labels.add(s.toString());
            }
        });

        // Not downloaded: the download page opens for this material and downloads it.
        detail.binding.lyDetailBottom.llDownloadBg.performClick();
        Intent download = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperDownloadActivity.class.getName(), download.getComponent().getClassName());
        // The download page gets the same material object through its own static field.
        assertSame(m, WallpaperDownloadActivity.pendingMaterial);
        // Setting up the page starts the download. The detail's own label follows the progress and
        // ends on set_as_wallpaper.
        WallpaperDownloadActivity page = Robolectric.buildActivity(WallpaperDownloadActivity.class, download).setup().get();
        String apply = detail.getString(R.string.set_as_wallpaper);
        await(() -> apply.equals(detail.binding.lyDetailBottom.tvApply.getText().toString()));
        assertTrue(labels.stream().anyMatch(s -> s.matches("\\d+%")));
        assertEquals(View.VISIBLE, detail.binding.clockView.getVisibility());
        ClockView clockView = detail.binding.clockView;
        // Once unpacked, the clock view has loaded its bitmaps from the package, with date and
        // week display on and opaque white text.
        assertNotNull(clockView.bgBitmap);
        assertNotNull(clockView.szBitmap);
        assertNotNull(clockView.dayBoundBitmap);
        assertTrue(clockView.isNeedDate && clockView.isNeedWeek);
        assertEquals(0xffffffff, clockView.textPaint.getColor());

        // The page returns RESULT_OK and finishes, and that result opens the detail's chooser
        // dialog.
        page.binding.lyDetailBottom.llDownloadBg.performClick();
        assertTrue(page.isFinishing());
        // The page returns OK: the chooser opens; "home" saves type-4 settings and opens the
        // system chooser for the clock service.
        shadowOf(detail).receiveResult(download, Activity.RESULT_OK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.home_screen).performClick();
        // Home publishes type-4 settings on lockWallpaperLive with the material's local path.
        WallpaperSettings settings = AppConfig.InstanceHolder.INSTANCE.lockWallpaperLive.getValue();
        assertEquals(4, settings.wallpaperType);
        assertEquals(WallpaperDownloader.getLocalPath(m), settings.wallpaperPath);
        Intent chooser = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(detail, ClockWalpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // An OK result from the system chooser starts MainActivity with the success action.
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, null);
        Intent success = shadowOf(detail).getNextStartedActivity();
        assertEquals("action_apply_success", success.getAction());

        // "lock" saves the live-lock settings and turns live lock on.
        AppConfig.InstanceHolder.INSTANCE.liveLockLive.setValue(false);
        detail.binding.lyDetailBottom.llDownloadBg.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lock_screen).performClick();
        // Lock publishes type-4 settings on homeWallpaperLive.
        assertEquals(4, AppConfig.InstanceHolder.INSTANCE.homeWallpaperLive.getValue().wallpaperType);
        assertTrue(AppConfig.InstanceHolder.INSTANCE.liveLockLive.getValue());
        assertEquals("action_apply_success", shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void hotClockAsksForTheRewardFirst() {
        // hot=1 turns on the VIP flag, and the download button shows the reward dialog first.
        ClockWapaperDetailActivity.pendingMaterial = clock("c_1", 1);
        ClockWapaperDetailActivity detail = Robolectric.buildActivity(ClockWapaperDetailActivity.class).setup().get();
        assertEquals(View.VISIBLE, detail.binding.lyDetailBottom.vipFlag.getVisibility());
        detail.binding.lyDetailBottom.llDownloadBg.performClick();
        // Nothing starts before the dialog is answered.
        assertNull(shadowOf(detail).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        // No reward ad and no other ad: nothing opens and the user is told.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(detail.getString(R.string.reward_ad_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceDrawsTheClockEverySecondWhileVisible() throws Exception {
        // The settings are published before the service exists, so the first engine starts with
        // the unpacked clock.
        WallpaperSettings settings = WallpaperSettings.getLockSettings();
        settings.wallpaperType = 4;
        settings.wallpaperPath = unpackClock(clock("c_3", 0));
        AppConfig.InstanceHolder.INSTANCE.lockWallpaperLive.setValue(settings);
        ClockWalpaperService service = Robolectric.setupService(ClockWalpaperService.class);
        ClockWalpaperService.ClockEngine engine = (ClockWalpaperService.ClockEngine) service.onCreateEngine();
        // A preview engine comes and goes; the wallpaper's own engine still gets every setting.
        ClockWalpaperService.ClockEngine preview = (ClockWalpaperService.ClockEngine) service.onCreateEngine();
        preview.onCreate(preview.getSurfaceHolder());
        preview.onDestroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(engine.clockView.bgBitmap);
        SensorManager sensors = engine.clockView.sensorManager;
        // The shadow SensorManager starts without sensors; adding an accelerometer gives the
        // clock's tilt listener something to register on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The surface is ready to draw on.
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        engine.onCreate(engine.getSurfaceHolder());
        // Becoming visible sets the clock's calendar to the current time, within a second.
        engine.onVisibilityChanged(true);
        long first = engine.clockView.calendar.getTimeInMillis();
        assertTrue(Math.abs(System.currentTimeMillis() - first) < 1000);
        // Ticks are checked against real time, and the 900 and 1900 ms thresholds leave slack for
        // a tick landing late.
        await(() -> engine.clockView.calendar.getTimeInMillis() >= first + 900);
        await(() -> engine.clockView.calendar.getTimeInMillis() >= first + 1900);
        // New settings while visible: a new clock, and the old one's tilt listener is let go.
        ClockView shown = engine.clockView;
        assertTrue(shadowOf(sensors).hasListener(shown.sensorListener));
        // Republishing the settings replaces the clock view, and the old view's listener is no
        // longer registered with the shared SensorManager.
        AppConfig.InstanceHolder.INSTANCE.lockWallpaperLive.setValue(settings);
        assertNotSame(shown, engine.clockView);
        assertFalse(shadowOf(sensors).hasListener(shown.sensorListener));

        // Hidden, the clock stops: after 1.3 s of real time, more than one tick, the calendar
        // still holds the same time.
        engine.onVisibilityChanged(false);
        shadowOf(Looper.getMainLooper()).idle();
        long hidden = engine.clockView.calendar.getTimeInMillis();
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(hidden, engine.clockView.calendar.getTimeInMillis());
        engine.onDestroy();
    }
}
