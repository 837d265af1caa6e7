/*
 * Tests for the DailyGiftManager singleton and the gift screens built on it: the gift tab
 * fragment, the daily gift dialog and exit dialog in MainActivity, and the manager's state rules.
 * reset() clears the manager's store, its gift list and the default MMKV, then republishes, so
 * each test starts with no gifts and nothing claimed. load() runs the manager's own loader against
 * the rule's server and waits until the request ends. getRemainingTime() is checked as -2 with no
 * gifts, 0 when claimable, -1 when claimed today, and a countdown value after an earlier claim.
 */
package com.threed.live.blackwallpaper.wgift;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ContentServerRule.await;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.repository.AppConfig;
import app.wallpaper.core.common.gift.DailyGiftManager;

import com.tencent.mmkv.MMKV;
import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.ui.activity.MainActivity;
import com.threed.live.blackwallpaper.ui.activity.WallpaperDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import server.ContentServer;
import testsupport.ContentServerRule;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    @Rule
    public final ContentServerRule rule = new ContentServerRule();
    /**
     * The manager is a process-wide singleton, so its state survives between tests unless reset
     * here.
     */
    private final DailyGiftManager manager = DailyGiftManager.getInstance();

    @Before
    public void reset() {
        manager.store.clear();
        manager.gifts = null;
        // Publishing after the clear pushes the empty state to the LiveData values the screens
        // observe.
        manager.publish();
        MMKV.defaultMMKV().clear();
    }

    private void load() throws Exception {
        // load() returns true when a request was started; the wait then lasts until it has
        // finished, whether it succeeded or failed.
        assertTrue(manager.dataSource.loader.load(manager.dataSource.url));
        await(() -> !manager.dataSource.loader.isRequesting());
    }

    private static void assertDetailOpened(Intent intent, int position) {
        assertEquals(WallpaperDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The gift detail is opened with material_type -2 and the gift's position as
        // material_index.
        assertEquals(-2, intent.getIntExtra("material_type", 0));
        assertEquals(position, intent.getIntExtra("material_index", -1));
    }

    /** Job 18: retry after a failed load, card states, gift grid, receive, countdown with the reward ad. */
    @Test
    public void giftTab() throws Exception {
        // The port is kept so the restarted server listens where the loader's URL points.
        int port = rule.server.getPort();
        rule.server.stop();
        // A first load that fails leaves the gift feature disabled, and the tab shows Retry
        // instead of the gift card.
        load();
        assertFalse(AppConfig.InstanceHolder.INSTANCE.giftEnabledLive.getValue());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GiftHomeFragment fragment = GiftHomeFragment.newInstance();
        // commitNow() creates the fragment's views synchronously, so its binding can be checked
        // right away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(View.VISIBLE, fragment.binding.btnRetry.getVisibility());
        assertEquals(View.GONE, fragment.binding.groupGift.getVisibility());

        rule.server = ContentServer.start(port, new File("stubs/server/data"));
        // Retry reloads through the manager. The stub data has three gifts, and with none claimed
        // the card offers Receive.
        fragment.binding.btnRetry.performClick();
        await(() -> manager.giftList.getValue() != null);
        assertTrue(AppConfig.InstanceHolder.INSTANCE.giftEnabledLive.getValue());
        assertEquals(View.GONE, fragment.binding.emptyLayer.getVisibility());
        assertEquals(3, fragment.adapter.getItemCount());
        assertEquals(View.VISIBLE, fragment.binding.groupGift.getVisibility());
        assertEquals(activity.getString(R.string.gift_receive), fragment.binding.giftBtnText.getText().toString());

        // A later failed load keeps the tab and shows Retry.
        rule.server.stop();
        load();
        assertTrue(AppConfig.InstanceHolder.INSTANCE.giftEnabledLive.getValue());
        assertEquals(View.VISIBLE, fragment.binding.btnRetry.getVisibility());
        rule.server = ContentServer.start(port, new File("stubs/server/data"));
        fragment.binding.btnRetry.performClick();
        await(() -> manager.giftList.getValue() != null);

        // Receive opens today's gift, filed first, in the detail; the card then says tomorrow.
        fragment.binding.giftBtn.performClick();
        assertDetailOpened(shadowOf(activity).getNextStartedActivity(), 0);
        assertEquals("g_1", manager.giftList.getValue().get(0).getUniqid());
        assertEquals(activity.getString(R.string.gift_tomorrow), fragment.binding.giftBtnText.getText().toString());
        assertFalse(fragment.binding.giftBtn.isEnabled());

        // Claimed just before today: the next gift counts down, and its button asks for the reward ad.
        manager.store.encode("gift_claim_time", manager.startOfToday() - 1);
        manager.publish();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.binding.giftCountDown.getVisibility());
        assertEquals(View.VISIBLE, fragment.binding.giftBtnAd.getVisibility());
        // The countdown is shown as hours, minutes and seconds, two digits each.
        assertTrue(fragment.binding.giftCountDown.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(activity.getString(R.string.gift_ad_get_it), fragment.binding.giftBtnText.getText().toString());
        // No reward ad loads in the tests, so the tap only shows a toast and the countdown
        // continues.
        fragment.binding.giftBtn.performClick();
        assertEquals(activity.getString(R.string.reward_ad_not_available), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(manager.getRemainingTime() > 0);
    }

    /** Job 19: once a day while nothing was received; the second tap opens the gift in the detail. */
    @Test
    public void dailyGiftDialog() throws Exception {
        // Gifts are loaded before MainActivity starts, so the daily dialog can show once the
        // looper idles.
        load();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first tap switches the main pager to page 4 and leaves the dialog open. The second
        // tap closes it and opens the gift in the detail, counting one received gift.
        dialog.findViewById(R.id.dialog_btn).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, activity.binding.content.mainViewpager.getCurrentItem());
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.findViewById(R.id.dialog_btn).performClick();
        assertFalse(dialog.isShowing());
        assertDetailOpened(shadowOf(activity).getNextStartedActivity(), 0);
        assertEquals(1, manager.getReceivedCount());

        // The claim recorded in the manager's store holds the dialog back, even after the default
        // MMKV is cleared. Only with both cleared does another dialog appear.
        int shown = ShadowDialog.getShownDialogs().size();
        activity.onGiftMaterialChanged(manager.dailyGift.getValue());
        MMKV.defaultMMKV().clear();
        activity.onGiftMaterialChanged(manager.dailyGift.getValue());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        manager.store.clear();
        MMKV.defaultMMKV().clear();
        activity.onGiftMaterialChanged(manager.dailyGift.getValue());
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    /** Job 5's gift look: the exit dialog offers a claimable gift, and receive moves to the gift tab. */
    @Test
    public void exitDialogReceivesTheGift() throws Exception {
        load();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // The daily dialog is dismissed so the back press brings up the exit dialog instead.
        ShadowDialog.getLatestDialog().dismiss();
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        TextView yes = exit.findViewById(R.id.dialog_yes);
        // With a claimable gift, the exit dialog's yes button offers Receive. It moves the pager
        // to page 4 instead of finishing the activity.
        assertEquals(activity.getString(R.string.gift_receive), yes.getText().toString());
        yes.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, activity.binding.content.mainViewpager.getCurrentItem());
        assertFalse(activity.isFinishing());
    }

    /** Tomorrow / claimable / countdown, and a claim moves the state on. */
    @Test
    public void giftStateRules() {
        // Without gifts the remaining time is -2, and loading any gifts enables the feature with
        // the first gift as today's.
        assertEquals(-2, manager.getRemainingTime());
        manager.onGiftsLoaded(Arrays.asList(gift("a"), gift("b")));
        assertTrue(manager.enabled);
        assertEquals(0, manager.getRemainingTime());
        assertEquals("a", manager.dailyGift.getValue().getUniqid());
        // Only one claim per day succeeds; after it the remaining time is -1.
        assertTrue(manager.claimGift());
        assertEquals(-1, manager.getRemainingTime());
        assertFalse(manager.claimGift());

        // Claimed yesterday: the daily gift moves on to b, and getRemainingTime() equals the claim
        // time plus DAY. No gift counts as received yet.
        long yesterday = manager.startOfToday() - 1;
        manager.store.encode("gift_claim_time", yesterday);
        manager.publish();
        assertEquals("b", manager.dailyGift.getValue().getUniqid());
        assertEquals(yesterday + DailyGiftManager.DAY, manager.getRemainingTime());
        assertEquals(0, manager.getReceivedCount());
        // Claiming b files it first in the gift list.
        assertTrue(manager.claimGift());
        assertEquals(-1, manager.getRemainingTime());
        assertEquals("b", manager.giftList.getValue().get(0).getUniqid());

        // A claim two days back makes a gift claimable at once, and the daily gift is a again.
        manager.store.encode("gift_claim_time", yesterday - DailyGiftManager.DAY);
        manager.publish();
        assertEquals(0, manager.getRemainingTime());
        assertEquals("a", manager.dailyGift.getValue().getUniqid());

        // An empty list returns the state to -2, refuses claims and turns the gift feature off.
        manager.onGiftsLoaded(Arrays.asList());
        assertEquals(-2, manager.getRemainingTime());
        assertFalse(manager.claimGift());
        assertFalse(AppConfig.InstanceHolder.INSTANCE.giftEnabledLive.getValue());
    }

    private static WallpaperDailyGift gift(String uniqid) {
        WallpaperDailyGift gift = new WallpaperDailyGift();
        gift.setUniqid(uniqid);
        return gift;
    }
}
