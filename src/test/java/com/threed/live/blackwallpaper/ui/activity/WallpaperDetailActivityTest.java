/*
 * Robolectric tests that drive WallpaperDetailActivity against the stub content server from
 * ContentServerRule: opening it from the grid and from the favourites, toggling favourites,
 * sharing, phone preview, the handoff to the download page, the reward gate on hot items, and
 * applying through the home/lock chooser. The detail helper opens the activity the way the grid
 * does. It loads the type's groups, calls start() from a plain Activity, rebuilds the captured
 * intent, then waits for currentMaterial and idles the main looper. The tests share singletons
 * with the activity (AppConfig, FavoriteRepository, the WallpaperSettings stores and the
 * downloader's listener list). So a test resets a LiveData value before the action whose effect it
 * asserts.
 */
package com.threed.live.blackwallpaper.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;

import app.repository.AppConfig;
import app.repository.FavoriteRepository;
import app.repository.SourceSelector;
import app.repository.remote.SourceType;
import app.settings.WallpaperSettings;
import app.wallpaper.core.common.download.DownloadCallback;
import app.wallpaper.core.common.download.WallpaperDownloader;

import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.gl.service.LiveWallpaper4dService;
import com.threed.live.blackwallpaper.model.FavoriteWallpaper;
import com.threed.live.blackwallpaper.model.WallPaperMaterial;
import com.threed.live.blackwallpaper.ui.adapters.WallPaperDetailAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import testsupport.ContentServerRule;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDetailActivityTest {
    /**
     * Each test loads its groups, files and materials from the server this rule provides.
     */
    @Rule
    public final ContentServerRule server = new ContentServerRule();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same singleton the activity writes to, so its store and LiveData show the activity's
     * side effects directly.
     */
    final AppConfig config = AppConfig.InstanceHolder.INSTANCE;

    /**
     * Advances the main looper's clock by 100 ms, so posted tasks and ones delayed up to that long
     * run before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The index-th material of the type's first group as the server sends it. */
    static WallPaperMaterial material(int type, int index) throws InterruptedException {
        // The tests rely on every selector for a type giving the source the activity observes;
        // republishing its groups later reaches the open detail.
        SourceType source = new SourceSelector(type).source;
        // Loads only when nothing has been published yet, so a second call for the same type
        // reuses the groups already fetched.
        if (source.groups.getValue() == null || source.groups.getValue().isEmpty()) {
            source.load();
        }
        // Loading is asynchronous; this blocks until a non-empty group list is published.
        ContentServerRule.await(() -> source.groups.getValue() != null && !source.groups.getValue().isEmpty());
        // Index into the first group in server order; this list holds no default black entry.
        return source.groups.getValue().get(0).getMaterial().get(index);
    }

    /** The detail as the grid (or the favourites list) opens it for the item at the given position. */
    WallpaperDetailActivity detail(int type, int position, boolean favorite) throws InterruptedException {
        // The type's groups are loaded before the activity starts, so it can find its item.
        material(type, 0);
        // start() needs a launching activity; this plain one only records the intent it was asked
        // to start.
        Activity grid = Robolectric.setupActivity(Activity.class);
        WallpaperDetailActivity.start(grid, type, 0, position, favorite);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, then the material is chosen
        // asynchronously.
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup().get();
        ContentServerRule.await(() -> detail.currentMaterial != null);
        idle();
        return detail;
    }

    /**
     * Callers wait for a non-null value first; getValue() is dereferenced without a check.
     */
    static List<String> uniqids(LiveData<List<FavoriteWallpaper>> favorites) {
        return favorites.getValue().stream().map(FavoriteWallpaper::getUniqid).collect(Collectors.toList());
    }

    /**
     * The tests treat the first holder the adapter recorded as the card of the item on screen.
     */
    WallPaperDetailAdapter.WallpaperDetailViewHolder card(WallpaperDetailActivity detail) {
        return detail.adapter.holders.get(0);
    }

    /** A 4D wallpaper at the path, as stored. */
    static void assertSaved(WallpaperSettings settings, String path) {
        // Type 2 marks the 4D wallpaper; the default 1 makes a missing key fail the check instead
        // of passing silently.
        assertEquals(2, settings.store.decodeInt("wallpaper_type", 1));
        assertEquals(path, settings.store.decodeString("wallpaper_path", ""));
    }

    /**
     * Applying ends by starting MainActivity with this action, which is how the main screen learns
     * of the success.
     */
    void assertMainSaysSuccess(WallpaperDetailActivity detail) {
        Intent main = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("action_apply_success", main.getAction());
    }

    @Test
    public void detailFromGridShowsItemAndTogglesFavouriteShareAndPhonePreview() throws Exception {
        // Grid position 2 of 4K group 0 is the server's second item: the default black comes first.
        WallpaperDetailActivity detail = detail(1, 2, false);
        // The page name under which this screen is reported.
        assertEquals("AppOpen_detial", detail.pageName);
        assertEquals("Black 2", detail.currentMaterial.getName());
        // The card is bound to the very object the activity holds, not a copy.
        assertSame(detail.currentMaterial, card(detail).material);
        // The item is not downloaded yet, so the bottom button offers the download and the
        // renderer surface stays hidden.
        assertEquals(app.getString(R.string.download), detail.binding.lyDetailBottom.tvApply.getText().toString());
        assertEquals(View.INVISIBLE, card(detail).binding.itemGlsurface.getVisibility());

        // The group's own list keeps its items: the default black goes only into the detail's copy.
        assertEquals("Black 1", material(1, 0).getName());
        // The type's groups are published again: the detail keeps the item it shows.
        SourceType source = new SourceSelector(1).source;
        // The list reference is kept so the wait below can detect, by identity, that the differ
        // received a new list.
        List<WallPaperMaterial> shown = detail.adapter.differ.getCurrentList();
        // Republishing the same groups value is enough to make the detail rebuild its list.
        source.groups.setValue(source.groups.getValue());
        ContentServerRule.await(() -> detail.adapter.differ.getCurrentList() != shown);
        assertEquals("Black 2", detail.currentMaterial.getName());

        // LiveData from the repository only gets its values while observed, so an empty observer
        // keeps it live for the assertions.
        LiveData<List<FavoriteWallpaper>> favorites = FavoriteRepository.getInstance().getFavoritesByType(1);
        favorites.observeForever(list -> { });
        detail.binding.lyDetailBottom.btnFavoritesSwitch.performClick();
        // The switch shows selected at once; the stored favourite arrives asynchronously, hence
        // the wait for uniqid k1_2.
        assertTrue(detail.binding.lyDetailBottom.btnFavoritesSwitch.isSelected());
        ContentServerRule.await(() -> favorites.getValue() != null && uniqids(favorites).contains("k1_2"));
        // Opened from the favourites, the same index means the same favourite (no default black).
        WallpaperDetailActivity favourite = detail(1, uniqids(favorites).indexOf("k1_2"), true);
        assertEquals("Black 2", favourite.currentMaterial.getName());
        assertEquals(View.VISIBLE, favourite.binding.lyDetailBottom.btnFavoritesSwitch.getVisibility());
        Thread.sleep(250);
        detail.binding.lyDetailBottom.btnFavoritesSwitch.performClick();
        ContentServerRule.await(() -> !uniqids(favorites).contains("k1_2"));

        // Sharing goes through the system chooser wrapping an ACTION_SEND intent.
        detail.binding.lyDetailBottom.btnShare.performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());

        // The preview flag persists in the store, so the test reads its current value and expects
        // the click to flip it. With preview on, the card's clock view shows; with it off, it is
        // gone, and the icon's selected state follows the flag.
        boolean before = config.store.getBoolean("phone_preview", false);
        detail.binding.topBar.rightIcon.performClick();
        assertEquals(!before, config.store.getBoolean("phone_preview", false));
        assertEquals(before ? View.GONE : View.VISIBLE, card(detail).binding.itemTime.getVisibility());
        assertEquals(!before, detail.binding.topBar.rightIcon.isSelected());
    }

    @Test
    public void downloadPageFetchesWithProgressUnpacksAndReturnsOk() throws Exception {
        // Type 2 item at position 1 is not hot and not downloaded, so the download button leads to
        // the download page.
        WallpaperDetailActivity detail = detail(2, 1, false);
        WallPaperMaterial material = detail.currentMaterial;
        detail.binding.lyDetailBottom.llDownloadBg.performClick();
        // The page is started for a result, which the detail uses to open the chooser afterwards.
        ShadowActivity.IntentForResult download = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(WallpaperDownloadActivity.class.getName(), download.intent.getComponent().getClassName());

        // The controller is built but not set up, so the probe can join the downloader's listeners
        // before the page starts the download.
        ActivityController<WallpaperDownloadActivity> controller = Robolectric.buildActivity(WallpaperDownloadActivity.class, download.intent);
        WallpaperDownloadActivity page = controller.get();
        // Registered before the page, this listener sees at the end what the page showed last.
        String[] shownAtEnd = new String[1];
        DownloadCallback.Listener probe = new DownloadCallback.Listener() {
            public void onDownloadProgress(String url, int progress) { }
            public void onDownloadFinished(String url) {
                // Reads the page's label at the finish callback, when it still shows the last
                // progress text.
                shownAtEnd[0] = page.binding.lyDetailBottom.tvApply.getText().toString();
            }
            public void onDownloadFailed(String url) { }
            public void onDownloadRemoved(String url) { }
        };
        // The downloader is a singleton shared across tests; the finally block removes the probe
        // so it cannot fire later.
        WallpaperDownloader.InstanceHolder.INSTANCE.listeners.add(probe);
        try {
            controller.setup();
            ContentServerRule.await(() -> shownAtEnd[0] != null);
        } finally {
            WallpaperDownloader.InstanceHolder.INSTANCE.listeners.remove(probe);
        }
        // The label's last text before completion is a percentage such as 100%; the failure
        // message shows what it actually was.
        assertTrue(shownAtEnd[0], shownAtEnd[0].matches("\\d+%"));
        // The loading dialog was shown and is closed again.
        assertSame(page.loadingDialog, ShadowDialog.getLatestDialog());
        assertFalse(page.loadingDialog.isShowing());
        // Success means the package was unpacked into a non-empty folder at the material's local
        // path.
        File folder = new File(WallpaperDownloader.getLocalPath(material));
        assertTrue(folder.isDirectory() && folder.list().length > 0);
        assertEquals(app.getString(R.string.set_as_wallpaper), page.binding.lyDetailBottom.tvApply.getText().toString());

        // With the files present, the same button now returns RESULT_OK and closes the page.
        page.binding.lyDetailBottom.llDownloadBg.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
        // Passing that result back to the detail opens its home/lock chooser dialog.
        shadowOf(detail).receiveResult(download.intent, Activity.RESULT_OK, null);
        assertTrue(detail.chooserDialogBuilder.dialog.isShowing());
    }

    @Test
    public void hotItemMeetsTheClosedRewardGate() throws Exception {
        // Position 0 of type 2 is a hot item, marked by the VIP flag.
        WallpaperDetailActivity detail = detail(2, 0, false);
        assertEquals(View.VISIBLE, detail.binding.lyDetailBottom.vipFlag.getVisibility());
        detail.binding.lyDetailBottom.llDownloadBg.performClick();
        // The reward dialog's button finds no reward ad in the tests, so the user gets a toast and
        // no activity starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        assertEquals(app.getString(R.string.reward_ad_not_available), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void chooserHomeSavesTheLiveWallpaperAndLockTheLiveLock() throws Exception {
        // Creating the folder is what makes the material count as downloaded. mkdirs() returning
        // true shows the folder did not exist before.
        WallPaperMaterial material = material(2, 1);
        String path = WallpaperDownloader.getLocalPath(material);
        assertTrue(new File(path).mkdirs());
        WallpaperDetailActivity detail = detail(2, 1, false);
        // A downloaded card runs the renderer on the material's files.
        assertEquals(path, card(detail).binding.itemGlsurface.getSourceRender().model.wallpaperPath);
        // Both values are cleared so the checks below show what this apply wrote, not leftovers
        // from earlier steps.
        config.lockWallpaperLive.setValue(null);
        config.homeWallpaperLive.setValue(null);

        // Home while another wallpaper is active: saved, then the system chooser for the 4D service.
        detail.binding.lyDetailBottom.llDownloadBg.performClick();
        // The 3D option is hidden in this chooser.
        assertEquals(View.GONE, detail.chooserDialogBuilder.binding.use3dCheckBox.getVisibility());
        // The home button saves into getLockSettings() and publishes it on lockWallpaperLive,
        // leaving homeWallpaperLive untouched.
        detail.chooserDialogBuilder.binding.homeScreen.performClick();
        assertSaved(WallpaperSettings.getLockSettings(), path);
        assertSame(WallpaperSettings.getLockSettings(), config.lockWallpaperLive.getValue());
        assertNull(config.homeWallpaperLive.getValue());
        // Another wallpaper is active, so the system live-wallpaper chooser is started for
        // LiveWallpaper4dService, with request code 153.
        ShadowActivity.IntentForResult chooser = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(153, chooser.requestCode);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        assertEquals(LiveWallpaper4dService.class.getName(), chooser.intent
                .<ComponentName>getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT).getClassName());
        // An OK result from the system chooser is what triggers the success notice to
        // MainActivity.
        shadowOf(detail).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertMainSaysSuccess(detail);

        // Home while our 4D service is the active wallpaper: applied at once.
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, LiveWallpaper4dService.class));
        detail.binding.lyDetailBottom.llDownloadBg.performClick();
        detail.chooserDialogBuilder.binding.homeScreen.performClick();
        assertMainSaysSuccess(detail);

        // Lock: the live-lock settings, and live lock turned on.
        config.store.putBoolean("live_lock", false);
        config.liveLockLive.setValue(false);
        detail.binding.lyDetailBottom.llDownloadBg.performClick();
        detail.chooserDialogBuilder.binding.lockScreen.performClick();
        // The lock button saves into getHomeSettings() and publishes it on homeWallpaperLive.
        assertSaved(WallpaperSettings.getHomeSettings(), path);
        assertSame(WallpaperSettings.getHomeSettings(), config.homeWallpaperLive.getValue());
        assertTrue(config.store.getBoolean("live_lock", false));
        assertTrue(config.liveLockLive.getValue());
        assertMainSaysSuccess(detail);
    }
}
