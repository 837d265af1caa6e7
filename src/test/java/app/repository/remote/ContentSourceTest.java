/*
 * Checks two remote paths against the content server rule under Robolectric: the default source
 * loading groups and refreshing one, and the downloader fetching and unpacking a clock package.
 * Background work is waited on by polling with await, and events reach the test through listener
 * lists.
 */
package app.repository.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.ContentServerRule.await;

import app.wallpaper.core.common.download.DownloadCallback;
import app.wallpaper.core.common.download.WallpaperDownloader;
import app.wallpaper.data.remote.repository.update.RemoteRequestListener;

import com.threed.live.blackwallpaper.model.RemoteWallpaperGroup;
import com.threed.live.blackwallpaper.ui.w_clock.RemoteClockWallPaperMaterial;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import testsupport.ContentServerRule;

@RunWith(RobolectricTestRunner.class)
public class ContentSourceTest {
    @Rule
    public final ContentServerRule rule = new ContentServerRule();

    @Test
    public void aSecondLoadIsRefusedAndAnUnknownGroupFails() throws Exception {
        // The shared default source instance; its state persists across tests in the same process.
        SourceType source = SourceConstants.InstanceHolder.INSTANCE.defaultSource;
        assertTrue(source.load());
        // One load at a time: a second one while the first runs is refused.
        assertFalse(source.load());
        // load is asynchronous, so the groups LiveData is polled until it holds a value.
        await(() -> source.groups.getValue() != null);
        RemoteWallpaperGroup group = source.groups.getValue().get(0);

        List<String> events = new ArrayList<>();
        group.setRemoteRequestListener(new RemoteRequestListener() {
            @Override
            public void onSuccess() {
                events.add("ok");
            }

            @Override
            public void onError(String message) {
                events.add("error");
            }
        });
        // A group the server does not know answers with an empty list: an error, and the loaded
        // page stays.
        group.id = 999;
        // true means the refresh request was started, not that it succeeded.
        assertTrue(group.refresh());
        // Waits until the group is no longer requesting, so the listener has been called before
        // the checks run.
        await(() -> !group.isRequest());
        assertEquals("error", events.get(events.size() - 1));
        // 12 is the size of the page loaded before the refresh, and the failed refresh leaves it
        // as is.
        assertEquals(12, group.getMaterial().size());
    }

    @Test
    public void clockPackageDownloadsAndUnpacks() throws Exception {
        RemoteClockWallPaperMaterial clock = new RemoteClockWallPaperMaterial();
        clock.setClock_data(rule.server.getBaseUrl() + "files/clock.zip");
        RemoteClockWallPaperMaterial missing = new RemoteClockWallPaperMaterial();
        missing.setClock_data(rule.server.getBaseUrl() + "files/none.zip");
        List<String> events = new ArrayList<>();
        // Added to the singleton downloader's listener list and not removed, so it stays
        // registered after this test.
        WallpaperDownloader.InstanceHolder.INSTANCE.listeners.add(new DownloadCallback.Listener() {
            @Override
            public void onDownloadProgress(String url, int progress) {
                events.add("progress " + progress);
            }

            @Override
            public void onDownloadFinished(String url) {
                events.add("finished " + url);
            }

            @Override
            public void onDownloadFailed(String url) {
                events.add("failed " + url);
            }

            @Override
            public void onDownloadRemoved(String url) {
            }
        });
        assertTrue(WallpaperDownloader.startDownload(clock));
        // The download counts as running as soon as startDownload returns.
        assertTrue(WallpaperDownloader.isDownloading(clock));
        await(() -> WallpaperDownloader.isDownloaded(clock) && !WallpaperDownloader.isDownloading(clock));
        assertTrue(events.contains("progress 100"));
        assertTrue(events.contains("finished " + clock.getMaterialDataUrl()));
        // Success means the archive was unpacked into the local path, which then holds
        // config.json.
        assertTrue(new File(WallpaperDownloader.getLocalPath(clock), "config.json").isFile());

        // startDownload still returns true for a file the server lacks; the failure arrives only
        // through onDownloadFailed.
        assertTrue(WallpaperDownloader.startDownload(missing));
        await(() -> events.contains("failed " + missing.getMaterialDataUrl()));
        assertFalse(WallpaperDownloader.isDownloaded(missing));
    }
}
