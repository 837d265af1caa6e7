/*
 * Robolectric tests of the wallpaper group tabs, the paged three-column grid, the native ad row
 * and the per-type favourites screens. ContentServerRule serves stub data from a local server.
 * await polls until a condition holds. show adds a fragment to a plain host activity and commits
 * it at once. settle advances the main looper by two seconds so refresh animations and posted work
 * finish. loadGroups triggers the default source's group load and waits for a new, non-empty list.
 * Grid and ad tests use it before showing a list fragment.
 */
package com.threed.live.blackwallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ContentServerRule.await;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.repository.AppConfig;
import app.repository.FavoriteRepository;
import app.repository.remote.SourceConstants;
import app.repository.remote.SourceType;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.model.FavoriteWallpaper;
import com.threed.live.blackwallpaper.model.RemoteWallpaperGroup;
import com.threed.live.blackwallpaper.model.RemoteWallpaperMaterial;
import com.threed.live.blackwallpaper.model.WallPaperMaterial;
import com.threed.live.blackwallpaper.repository.database.WallpaperDatabase;
import com.threed.live.blackwallpaper.ui.activity.FavoriteActivity;
import com.threed.live.blackwallpaper.ui.activity.WallpaperDetailActivity;
import com.threed.live.blackwallpaper.ui.adapters.WallPaperListAdapter;
import com.threed.live.blackwallpaper.ui.fragment.FavoriteListFragment;
import com.threed.live.blackwallpaper.ui.fragment.WallpaperGroupFragment;
import com.threed.live.blackwallpaper.ui.fragment.WallpaperListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.ads.mediation.core.base.sdk.manager.NativeAdHolder;
import server.ContentServer;
import testsupport.ContentServerRule;

@RunWith(RobolectricTestRunner.class)
public class WallpaperListsTest {
    @Rule
    public final ContentServerRule rule = new ContentServerRule();

    /**
     * JUnit makes a new test instance for each test, so every test gets its own host activity and
     * fragment manager.
     */
    final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    <F extends Fragment> F show(F fragment) {
        // commitNow runs the transaction synchronously, so the fragment's view and binding exist
        // when it is returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Lets the refresh layout's animations and the main looper run. */
    static void settle() {
        // idleFor also moves the looper clock forward, which runs delayed posts up to two seconds
        // ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Type 1's groups as LaunchActivity loads them, each group on its first page. */
    static void loadGroups() throws Exception {
        SourceType source = SourceConstants.InstanceHolder.INSTANCE.defaultSource;
        List<RemoteWallpaperGroup> old = source.groups.getValue();
        source.load();
        // Comparing by identity with the old list keeps a stale list from an earlier load from
        // ending the wait.
        await(() -> source.groups.getValue() != old && !source.groups.getValue().isEmpty());
    }

    @Test
    public void groupsShowAsTabsAndPagesAndTheFailedStateReloadsOnPull() throws Exception {
        SourceType source = SourceConstants.InstanceHolder.INSTANCE.defaultSource;
        // With the server stopped, a pull can't load anything until it is restarted below.
        rule.server.stop();
        // what a first load that failed leaves
        source.groups.setValue(new ArrayList<>());
        WallpaperGroupFragment fragment = show(WallpaperGroupFragment.newInstance(1));
        settle();
        assertEquals(View.VISIBLE, fragment.binding.emptyLayer.getVisibility());
        assertEquals(host.getString(R.string.data_state_network_failed), fragment.binding.emptyText.getText().toString());
        // No adapter is set while there are no groups, so the pager shows nothing behind the empty
        // layer.
        assertNull(fragment.binding.viewpager.getAdapter());

        // The server is restarted on the port from the app's own content URL, so the app's
        // requests reach it again.
        int port = Uri.parse(host.getString(R.string.content_server_url)).getPort();
        rule.server = ContentServer.start(port, new File("stubs/server/data"));
        // autoRefresh triggers the same handler as a user's pull, which must reload the groups.
        fragment.binding.smartRefresh.autoRefresh();
        settle();
        // The stub data has two groups, so the reload is done once both tabs exist.
        await(() -> fragment.binding.viewpager.getAdapter() != null && fragment.binding.tablayout.getTabCount() == 2);
        assertEquals(View.GONE, fragment.binding.emptyLayer.getVisibility());
        assertEquals(View.VISIBLE, fragment.binding.tablayout.getVisibility());
        assertEquals(2, fragment.binding.viewpager.getAdapter().getCount());
        // Each tab's custom view carries its group name as its tag.
        assertEquals("Black", fragment.binding.tablayout.getTabAt(0).customView.getTag());
        assertEquals("Amoled", fragment.binding.tablayout.getTabAt(1).customView.getTag());
        await(() -> fragment.getChildFragmentManager().getFragments().size() > 0);
        assertTrue(fragment.getChildFragmentManager().getFragments().get(0) instanceof WallpaperListFragment);
    }

    @Test
    public void gridPagesToNoMoreDataAndOpensTheDetail() throws Exception {
        loadGroups();
        AppConfig.InstanceHolder.INSTANCE.phonePreviewLive.setValue(true);
        WallpaperListFragment fragment = show(WallpaperListFragment.newInstance(1, 0));
        WallPaperListAdapter adapter = fragment.adapter;
        // The first page gives 13 items: a default black item at 0, then the group's materials
        // starting with k1_1.
        await(() -> adapter.getItemCount() == 13);
        settle();
        assertEquals(3, ((GridLayoutManager) fragment.binding.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(host.getString(R.string.hd_default_black), adapter.differ.getCurrentList().get(0).getName());
        assertEquals("k1_1", adapter.differ.getCurrentList().get(1).getUniqid());
        // View type 0 at position 9 shows no ad row is placed there unless remote config allows
        // it.
        assertEquals(0, adapter.getItemViewType(9));
        // Position 2 is a hot item, so its holder shows both the vip badge and the time.
        WallPaperListAdapter.MyViewHolder hot = (WallPaperListAdapter.MyViewHolder) fragment.binding.recyclerView.findViewHolderForAdapterPosition(2);
        assertEquals(View.VISIBLE, hot.binding.itemTypeVip.getVisibility());
        assertEquals(View.VISIBLE, hot.binding.itemTime.getVisibility());

        // Each load-more appends a page: 13 becomes 25, then 27 once the short last page is in.
        for (int count : new int[]{25, 27}) {
            fragment.binding.smartRefresh.autoLoadMore();
            settle();
            await(() -> adapter.getItemCount() == count);
            settle();
        }
        // the last page is in: a pull says "no more data" and the footer stays at its end
        fragment.binding.smartRefresh.autoLoadMore();
        settle();
        // autoLoadMore returns false once the layout is in its no-more-data state, and the count
        // stays at 27.
        assertFalse(fragment.binding.smartRefresh.autoLoadMore());
        assertEquals(27, adapter.getItemCount());

        // A refresh drops the paged items and reloads only the first page, 13 items.
        fragment.binding.smartRefresh.autoRefresh();
        settle();
        await(() -> adapter.getItemCount() == 13);
        settle();
        fragment.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Without an ad row the clicked position is also the material index passed to the detail
        // screen.
        assertEquals(1, detail.getIntExtra("material_index", -1));

        // Paged away and back: the new view's grid gets the group's items again.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // Detaching and attaching rebuilds the view, and with it a new adapter that must be filled
        // again.
        assertNotSame(adapter, fragment.adapter);
        await(() -> fragment.adapter.getItemCount() == 13);
        AppConfig.InstanceHolder.INSTANCE.phonePreviewLive.setValue(false);
    }

    @Test
    public void listAdRowAtNineWhenRemoteConfigAllows() throws Exception {
        loadGroups();
        // The remote config defaults map is swapped by reflection so that list_native_as is 1,
        // which allows the list ad. The finally block puts the old map back.
        Field field = FirebaseRemoteConfig.class.getDeclaredField("defaults");
        field.setAccessible(true);
        Object defaults = field.get(FirebaseRemoteConfig.getInstance());
        Map<String, String> allow = new HashMap<>();
        allow.put("mw_as_js", "{\"list_native_as\":1}");
        field.set(FirebaseRemoteConfig.getInstance(), allow);
        try {
            WallpaperListFragment fragment = show(WallpaperListFragment.newInstance(1, 0));
            NativeAdHolder ad = new NativeAdHolder(new UnifiedNativeAd("Headline", "Body", "Install"));
            TextView adView = new TextView(host);
            // An ad is placed in the loader's maps for position 9 ahead of time, so no network ad
            // load is needed.
            fragment.adapter.nativeAdLoader.loadedAds.put(9, ad);
            fragment.adapter.nativeAdLoader.adViews.put(ad, adView);
            // 14 rows are the 13 items of the first page plus the ad row at 9.
            await(() -> fragment.adapter.getItemCount() == 14);
            // Scrolling to 10 makes sure rows 9 and 10 are bound before their holders are read.
            fragment.binding.recyclerView.scrollToPosition(10);
            settle();
            RecyclerView.ViewHolder row = fragment.binding.recyclerView.findViewHolderForAdapterPosition(9);
            assertTrue(row instanceof WallPaperListAdapter.NativeAdViewHolder);
            assertSame(adView, ((WallPaperListAdapter.NativeAdViewHolder) row).binding.adContainer.getChildAt(0));
            // A span size of 3 makes the ad row span the full width of the three-column grid.
            assertEquals(3, ((GridLayoutManager) fragment.binding.recyclerView.getLayoutManager()).getSpanSizeLookup().getSpanSize(9));
            // the row after the ad is material 9
            fragment.binding.recyclerView.findViewHolderForAdapterPosition(10).itemView.performClick();
            // The ad row shifts the materials down by one, so adapter position 10 opens material
            // index 9.
            assertEquals(9, shadowOf(host).getNextStartedActivity().getIntExtra("material_index", -1));

            // Hot k1_15, at 16 behind the ad row, leaves the list: k1_14 (not hot) takes its row.
            fragment.binding.smartRefresh.autoLoadMore();
            settle();
            await(() -> fragment.adapter.getItemCount() == 27);
            fragment.binding.recyclerView.scrollToPosition(16);
            settle();
            // AsyncListDiffer ignores a submitted list that is the same instance as its current
            // list, so a copy is changed and submitted.
            List<WallPaperMaterial> fewer = new ArrayList<>(fragment.adapter.differ.getCurrentList());
            // The differ's list holds no ad row, so list index 15 is the item shown at adapter
            // position 16.
            assertEquals(1, fewer.remove(15).getIs_hot());
            fragment.adapter.submitList(fewer);
            await(() -> fragment.adapter.getItemCount() == 26);
            settle();
            // Adapter position 15 now shows list index 14, k1_14; its badge must be INVISIBLE, not
            // left visible from the hot item.
            WallPaperListAdapter.MyViewHolder row15 = (WallPaperListAdapter.MyViewHolder) fragment.binding.recyclerView.findViewHolderForAdapterPosition(15);
            assertEquals(View.INVISIBLE, row15.binding.itemTypeVip.getVisibility());
        } finally {
            // The reflected defaults map is restored even if an assertion fails, so other tests
            // see the usual config.
            field.set(FirebaseRemoteConfig.getInstance(), defaults);
        }
    }

    @Test
    public void favouritesListPerTypeAndOpenTheDetailInFavouriteMode() throws Exception {
        RemoteWallpaperMaterial material = new RemoteWallpaperMaterial();
        material.setUniqid("fav_1");
        material.setType(1);
        material.setName("Fav");
        FavoriteRepository repository = FavoriteRepository.getInstance();
        // addFavorite runs on the database executor; get() waits for it, so the rows exist before
        // the activity reads them.
        WallpaperDatabase.databaseExecutor.submit(() -> repository.addFavorite(FavoriteWallpaper.createInstance(material))).get();
        RemoteWallpaperMaterial packaged = new RemoteWallpaperMaterial();
        packaged.setUniqid("fav_2");
        packaged.setType(2);
        // A type 2 favourite with a data URL checks that the URL is kept as the material to
        // download.
        packaged.setData_url("http://127.0.0.1/fav_2.zip");
        WallpaperDatabase.databaseExecutor.submit(() -> repository.addFavorite(FavoriteWallpaper.createInstance(packaged))).get();

        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        // Three tabs, one for each material type 1 to 3.
        assertEquals(3, activity.binding.tablayout.getTabCount());
        // The array is sized 4 so it can be indexed by type directly; slot 0 stays unused.
        FavoriteListFragment[] byType = new FavoriteListFragment[4];
        // Fragments are collected by their materialType on each poll, because the pager creates
        // them after the activity starts.
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof FavoriteListFragment) {
                    byType[((FavoriteListFragment) f).materialType] = (FavoriteListFragment) f;
                }
            }
            // Type 3 has no favourites, so its empty layer must show; types 1 and 2 must have
            // loaded items.
            return byType[1] != null && byType[3] != null && byType[3].binding.emptyLayer.getVisibility() == View.VISIBLE
                    && byType[1].adapter.getItemCount() > 0 && byType[2].adapter.getItemCount() > 0;
        });
        // A packaged favourite keeps its data file as the material to download.
        assertEquals("http://127.0.0.1/fav_2.zip", byType[2].adapter.differ.getCurrentList().get(0).getMaterialDataUrl());
        assertEquals(View.GONE, byType[1].binding.emptyLayer.getVisibility());
        // The favourite is found by uniqid rather than assumed to be at position 0; if it appears
        // more than once, the last match is used.
        int position = -1;
        for (int i = 0; i < byType[1].adapter.getItemCount(); i++) {
            if ("fav_1".equals(byType[1].adapter.differ.getCurrentList().get(i).getUniqid())) {
                position = i;
            }
        }
        assertEquals(0, byType[3].adapter.getItemCount());
        // Settling lays out the grid so the holder for the found position exists.
        settle();
        byType[1].binding.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is opened in favourite mode, and the index is the position in this favourites
        // list.
        assertTrue(detail.getBooleanExtra("is_favorite", false));
        assertEquals(position, detail.getIntExtra("material_index", -1));
        assertFalse(activity.isFinishing());
    }
}
