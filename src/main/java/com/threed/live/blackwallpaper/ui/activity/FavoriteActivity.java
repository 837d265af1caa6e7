/*
 * Shows a favorites screen with a back-button top bar and a tabbed pager, labels its tabs "4K",
 * "4D" and "Live", and logs to Flurry which tab is selected and how long each page was viewed.
 * setupViews builds the pager before the tabs, because setupWithViewPager creates the tabs that
 * setupTabLayout then decorates. currentPage and pageStartTime are shared by the tab listener,
 * reportPageDuration and the lifecycle methods. Each selection closes the timing of the page being
 * left before switching names, onPause reports with a pause marker, and onResume restarts the
 * clock.
 */
package com.threed.live.blackwallpaper.ui.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.flurry.android.FlurryAgent;
import com.app.common.core.util.helper.AppUtils;

import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.application.MyApplication;
import com.threed.live.blackwallpaper.base.BaseActivity;
import com.threed.live.blackwallpaper.databinding.ActivityFavoriteBinding;
import com.threed.live.blackwallpaper.databinding.TabWallpaperGroupItemBinding;
import com.threed.live.blackwallpaper.ui.adapters.FavoritePagerAdapter;
import com.threed.live.blackwallpaper.views.XTabLayout;

import java.util.HashMap;

public class FavoriteActivity extends BaseActivity<ActivityFavoriteBinding> {
    public FavoritePagerAdapter pagerAdapter;
    /**
     * Name of the page being timed: "FirstPage" at start, then the tag of each selected tab; it is
     * appended to the duration event name.
     */
    public String currentPage;
    /**
     * Start of the current timing interval in wall-clock milliseconds, reset in setupTabLayout, in
     * every duration report and in onResume.
     */
    public long pageStartTime;

    @Override
    public void setupViews() {
        AppUtils.setStatusBarColor(this, 0);
        AppUtils.adjustForStatusBar(binding.fakeStatusBar);

        binding.topBar.leftIcon.setImageResource(R.drawable.ic_back);
        binding.topBar.leftIcon.setOnClickListener(v -> finish());
        binding.topBar.title.setText(R.string.st_my_favorites);

        setupViewPager();
        setupTabLayout();
    }

    private void setupViewPager() {
        pagerAdapter = new FavoritePagerAdapter(this, getSupportFragmentManager());
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs does not recreate their fragments.
        binding.viewpager.setOffscreenPageLimit(3);
        binding.viewpager.setAdapter(pagerAdapter);
        // This creates the tabs from the adapter, so it must run before setupTabLayout reads
        // getTabCount.
        binding.tablayout.setupWithViewPager(binding.viewpager);
    }

    private void setupTabLayout() {
        // Give every tab a custom view tagged with its page name, creating the tab if it is missing
        for (int i = 0; i < binding.tablayout.getTabCount(); i++) {
            XTabLayout.Tab tab = binding.tablayout.getTabAt(i);
            TabWallpaperGroupItemBinding itemBinding = TabWallpaperGroupItemBinding.inflate(
                    LayoutInflater.from(pagerAdapter.context), binding.tablayout, false);
            itemBinding.groupName.setTypeface(MyApplication.typeface);
            // Index 0, and any index above 2, falls to "4K"; the tag set here is what the
            // selection listener later reads as the page name.
            if (i == 2) {
                itemBinding.groupName.setText("Live");
                itemBinding.rootView.setTag("Live");
            } else if (i == 1) {
                itemBinding.groupName.setText("4D");
                itemBinding.rootView.setTag("4D");
            } else {
                itemBinding.groupName.setText("4K");
                itemBinding.rootView.setTag("4K");
            }
            ConstraintLayout tabView = itemBinding.rootView;
            if (tab == null) {
                tab = binding.tablayout.newTab();
                // The second argument passes whether the tab list is still empty when the tab is
                // added.
                binding.tablayout.addTab(tab, binding.tablayout.tabs.isEmpty());
            }
            tab.customView = tabView;
            tab.updateView();
        }

        // The first page is timed under "FirstPage", not under the tag of tab 0, so its first
        // duration event uses that name.
        currentPage = "FirstPage";
        pageStartTime = System.currentTimeMillis();

        HashMap<String, String> params = new HashMap<>();
        params.put("select", currentPage);
        FlurryAgent.logEvent("main_page", params);

        binding.tablayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(XTabLayout.Tab tab) {}

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                View customView = tab.customView;
                // A tab without a custom view or a String tag is not logged, and currentPage stays
                // unchanged.
                if (customView != null) {
                    Object tag = customView.getTag();
                    if (tag instanceof String) {
                        HashMap<String, String> params = new HashMap<>();
                        String pageName = (String) tag;
                        params.put("select", pageName);

                        FlurryAgent.logEvent("main_page", params);
                        // Reporting before currentPage changes charges the time to the page being
                        // left: after 5 s on "4K", selecting "4D" logs main_page_fm_4K with the
                        // bucket for 5000 ms, then starts timing 4D.
                        reportPageDuration(false);

                        currentPage = pageName;
                    }
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {}
        });
    }

    /**
     * Buckets the milliseconds since pageStartTime through AppUtils.durationBucket, restarts the
     * clock, and logs "main_page_fm_" plus an optional "pause_" plus the page name; pausing on
     * "Live" logs main_page_fm_pause_Live.
     */
    public final void reportPageDuration(boolean isPause) {
        long duration = System.currentTimeMillis() - pageStartTime;
        String formattedDuration = AppUtils.durationBucket(duration);
        pageStartTime = System.currentTimeMillis();

        HashMap<String, String> params = new HashMap<>();
        params.put("time", formattedDuration);
        FlurryAgent.logEvent("main_page_fm_" + (isPause ? "pause_" : "") + currentPage, params);
    }

    @Override
    public void onPause() {
        super.onPause();
        reportPageDuration(true);
    }

    @Override
    public void onResume() {
        // Time spent away from the screen is not counted for the tab.
        pageStartTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    public void onExtraSetup() {

    }

    @Override
    public String getOpenEventName() {
        return "AppOpen_favorite";
    }

    @Override
    public String getBackEventName() {
        return "back_favorite";
    }
}
