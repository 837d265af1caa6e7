/*
 * Robolectric tests of the launch and main screens. They cover the delayed start of the main
 * screen, tabs synced with the pager, the drawer's menu button and items, and stored switches that
 * survive a restart. They also cover the exit dialog and the prompt that repairs the live
 * wallpaper through the system chooser. ContentServerRule serves stub data for the source loads.
 * settle drives the drawer's slide by idling and drawing in turns.
 */
package com.threed.live.blackwallpaper.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ContentServerRule.await;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.rate.RateDialog;
import app.repository.AppConfig;
import app.repository.remote.SourceConstants;
import app.settings.WallpaperSettings;

import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.base.BaseActivity;
import com.threed.live.blackwallpaper.gl.service.LiveWallpaper4dService;
import com.threed.live.blackwallpaper.views.XTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import testsupport.ContentServerRule;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void launchLoadsSourcesAndOpensMainAfterDelay() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Nothing starts before the launch delay has passed.
        assertNull(shadowOf(launch).getNextStartedActivity());
        // Advancing the clock 1600 ms runs the delayed post that opens MainActivity and finishes
        // the launch screen.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());
        // The sources load in the background, so the third source's groups arrive some time after
        // the switch.
        await(() -> SourceConstants.InstanceHolder.INSTANCE.thirdSource.groups.getValue() != null);
    }

    @Test
    public void tabsFollowThePagerAndTheMenuButtonTogglesTheDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XTabLayout tabs = main.binding.content.mainTab;
        // Without the gift tab there are four tabs; enabling gift adds a fifth.
        assertEquals(4, tabs.getTabCount());
        tabs.getTabAt(2).select();
        assertEquals(2, main.binding.content.mainViewpager.getCurrentItem());
        main.binding.content.mainViewpager.setCurrentItem(1);
        // Paging the viewpager must move the highlight to tab 1 and take it off tab 2.
        assertTrue(tabs.getTabAt(1).customView.isSelected());
        assertFalse(tabs.getTabAt(2).customView.isSelected());
        // The gift tab arriving keeps the highlight on the page showing.
        main.binding.content.mainViewpager.setCurrentItem(2);
        AppConfig.InstanceHolder.INSTANCE.giftEnabledLive.setValue(true);
        assertEquals(5, tabs.getTabCount());
        assertTrue(tabs.getTabAt(2).customView.isSelected());
        assertFalse(tabs.getTabAt(0).customView.isSelected());

        main.binding.content.drawerMenu.performClick();
        settle(main);
        assertTrue(main.binding.rootView.isDrawerOpen(main.binding.leftDrawer.rootView));
        main.binding.content.drawerMenu.performClick();
        settle(main);
        assertFalse(main.binding.rootView.isDrawerOpen(main.binding.leftDrawer.rootView));
    }

    /** Lets the drawer's slide run: it advances in draw passes. */
    static void settle(Activity activity) {
        // The drawer advances only in draw passes, so a small 10x10 canvas is enough to draw the
        // decor view.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // Sixty 16 ms steps give about 960 ms, long enough for the drawer to open or close fully.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void drawerItemsAndSwitchesAct() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ShadowActivity shadow = shadowOf(main);
        // Starting from off makes the click below turn live lock on, and it is saved under
        // "live_lock".
        main.binding.leftDrawer.stShowLockScreenToggle.setChecked(false);
        assertFalse(AppConfig.InstanceHolder.INSTANCE.store.getBoolean("live_lock", true));
        main.binding.leftDrawer.stShowLockScreenToggle.performClick();
        assertTrue(AppConfig.InstanceHolder.INSTANCE.store.getBoolean("live_lock", false));
        // Turning live lock on offers the overlay permission.
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());
        // checkActivities(true) makes startActivity fail if no activity can handle the intent, so
        // the dialog button's intent must resolve.
        shadowOf(main.getApplication()).checkActivities(true);
        overlay.findViewById(R.id.dialog_btn).performClick();
        assertFalse(overlay.isShowing());
        shadowOf(main.getApplication()).checkActivities(false);

        boolean preview = main.binding.content.phonePreview.isSelected();
        main.binding.content.phonePreview.performClick();
        // The default passed is the old value, so the check fails if the key was never stored.
        assertEquals(!preview, AppConfig.InstanceHolder.INSTANCE.store.getBoolean("phone_preview", preview));

        main.binding.leftDrawer.lySTFavorites.performClick();
        assertEquals(FavoriteActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.binding.leftDrawer.lySTPrivacyPolicy.performClick();
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());
        main.binding.leftDrawer.lySTFeedback.performClick();
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The feedback mail's body carries the app version line.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App Version:1.0\n"));
        main.binding.leftDrawer.lySTShareApp.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
        main.binding.leftDrawer.lySTRateUs.performClick();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog && rate.isShowing());
        // The rate dialog's positive button uses the app's accent colour.
        assertEquals(main.getColor(R.color.accent), rate.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
        rate.dismiss();

        // The stored switches survive a restart of the screen.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(again.binding.leftDrawer.stShowLockScreenToggle.isChecked());
        assertEquals(!preview, again.binding.content.phonePreview.isSelected());
    }

    @Test
    public void backShowsTheExitDialogWhoseExitLeavesTheApp() {
        // Gift turned off gives the exit dialog its plain look.
        AppConfig.InstanceHolder.INSTANCE.giftEnabledLive.setValue(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        ShadowLooper.idleMainLooper();
        // After idling, the dialog content is laid out with a non-zero width.
        assertTrue(exit.findViewById(R.id.dialog_content).getWidth() > 0);
        assertFalse(main.isFinishing());
        // Without gift data the dialog has its plain look.
        assertEquals(main.getString(R.string.cancel), ((TextView) exit.findViewById(R.id.dialog_yes)).getText().toString());
        exit.findViewById(R.id.dialog_no).performClick();
        assertFalse(exit.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void repairPromptOpensTheChooserAndSavesOnSuccess() {
        WallpaperSettings settings = WallpaperSettings.getLockSettings();
        // A saved type 2 lock wallpaper that is not in use is what the repair prompt offers to set
        // again.
        settings.wallpaperType = 2;
        settings.wallpaperPath = "/data/wallpaper";
        AppConfig.InstanceHolder.INSTANCE.lockWallpaperLive.setValue(settings);
        // The static start counters are reset, so this activity counts as the app's first start.
        BaseActivity.startedCount = 0;
        BaseActivity.everStarted = false;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // No prompt shows on the first creation; it appears only after the stop, restart and
        // resume below.
        assertNull(main.wallPaperServiceDialog.dialog);
        controller.pause().stop().restart().resume();
        Dialog repair = main.wallPaperServiceDialog.dialog;
        assertTrue(repair.isShowing());
        repair.findViewById(R.id.dialog_btn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The chooser is opened for a result with request code 153.
        assertEquals(153, request.requestCode);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, request.intent.getAction());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        // RESULT_OK saves the wallpaper type 2 in the lock settings store.
        assertEquals(2, WallpaperSettings.getLockSettings().store.getInt("wallpaper_type", 0));
        ShadowLooper.idleMainLooper();
        // The toast's text is read from its message view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("Setting Success", toast.getText().toString());
        // Once the rate prompt that follows is dismissed, the next return shows the repair prompt again.
        ShadowDialog.getLatestDialog().dismiss();
        repair.dismiss();
        ShadowLooper.idleMainLooper();
        controller.pause().stop().restart().resume();
        assertTrue(repair.isShowing());

        // The chooser reports no success, yet our service took the wallpaper: the next resume saves
        // and republishes the settings.
        repair.findViewById(R.id.dialog_btn).performClick();
        request = shadowOf(main).getNextStartedActivityForResult();
        // The path changes before the cancelled result, so the save on resume can be told apart by
        // "/data/other".
        settings.wallpaperPath = "/data/other";
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        // After this the wallpaper manager reports LiveWallpaper4dService as the current
        // component, even though the chooser result is a cancel.
        WallpaperManager.getInstance(main).setWallpaperComponent(new ComponentName(main, LiveWallpaper4dService.class));
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        boolean[] republished = {false};
        // LiveData sends its current value to a newly active observer, so the flag is reset to
        // catch only the republish on resume.
        AppConfig.InstanceHolder.INSTANCE.lockWallpaperLive.observe(main, s -> republished[0] = true);
        republished[0] = false;
        // The resume after the cancelled result must save the settings and publish them again.
        controller.pause().resume();
        assertEquals("/data/other", WallpaperSettings.getLockSettings().store.getString("wallpaper_path", ""));
        assertTrue(republished[0]);
    }
}
