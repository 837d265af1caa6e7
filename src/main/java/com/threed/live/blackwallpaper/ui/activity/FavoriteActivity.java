package com.threed.live.blackwallpaper.ui.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import b.e.a.b_2;
import b.f.b.b.f.a.nt1;

import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.application.MyApplication;
import com.threed.live.blackwallpaper.base.BaseActivity;
import com.threed.live.blackwallpaper.databinding.ActivityFavoriteBinding;
import com.threed.live.blackwallpaper.databinding.TabWallpaperGroupItemBinding;
import com.threed.live.blackwallpaper.ui.adapters.FavoritePagerAdapter;
import com.threed.live.blackwallpaper.views.XTabLayout;

import java.util.HashMap;

/**
 * Favorites screen with three pager tabs. Each tab's custom view is tagged with a page name, and
 * that name becomes part of the analytics event names.
 */
public class FavoriteActivity extends BaseActivity<ActivityFavoriteBinding> {
    public FavoritePagerAdapter pagerAdapter;
    public String currentPage;
    public long pageStartTime;

    @Override
    public void setupViews() {
        nt1.T(this, 0);
        nt1.a(binding.fakeStatusBar);

        binding.topBar.ivBack.setImageResource(R.drawable.ic_back);
        binding.topBar.ivBack.setOnClickListener(v -> finish());
        binding.topBar.tvTitle.setText(R.string.st_my_favorites);

        setupViewPager();
        setupTabLayout();
    }

    private void setupViewPager() {
        pagerAdapter = new FavoritePagerAdapter(this, getSupportFragmentManager());
        // With a limit of 3, up to three pages on each side of the current one stay created, so
        // switching tabs does not rebuild them.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(pagerAdapter);
        // This creates the tabs from the adapter, so setupTabLayout must run after it or the tab
        // count would be zero.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    private void setupTabLayout() {
        // Give every tab a custom view tagged with its page name, creating the tab if it is missing
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            XTabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            TabWallpaperGroupItemBinding itemBinding = TabWallpaperGroupItemBinding.inflate(
                    LayoutInflater.from(pagerAdapter.context), binding.tabLayout, false);
            itemBinding.tvTabName.setTypeface(MyApplication.typeface);
            // Index 0, and any index above 2, gets the "4K" label and tag.
            if (i == 2) {
                itemBinding.tvTabName.setText("Live");
                itemBinding.rootLayout.setTag("Live");
            } else if (i == 1) {
                itemBinding.tvTabName.setText("4D");
                itemBinding.rootLayout.setTag("4D");
            } else {
                itemBinding.tvTabName.setText("4K");
                itemBinding.rootLayout.setTag("4K");
            }
            ConstraintLayout tabView = itemBinding.rootLayout;
            if (tab == null) {
                tab = binding.tabLayout.newTab();
                // Only a tab added to an empty layout is selected.
                binding.tabLayout.addTab(tab, binding.tabLayout.tabs.isEmpty());
            }
            tab.customView = tabView;
            tab.updateView();
        }

        // "FirstPage" stands as the page name until a tab is selected, and the duration clock
        // starts here.
        currentPage = "FirstPage";
        pageStartTime = System.currentTimeMillis();

        HashMap<String, String> params = new HashMap<>();
        params.put("select", currentPage);
        b_2.b("main_page", params);

        binding.tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(XTabLayout.Tab tab) {}

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                View customView = tab.customView;
                if (customView != null) {
                    Object tag = customView.getTag();
                    if (tag instanceof String) {
                        HashMap<String, String> params = new HashMap<>();
                        String pageName = (String) tag;
                        params.put("select", pageName);

                        b_2.b("main_page", params);
                        // The duration is reported under the previous page name before currentPage
                        // changes. Swapping these two steps would credit the elapsed time to the
                        // new page.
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
     * Reports the time since pageStartTime, then restarts the clock, so successive reports cover
     * separate spans. For example, pausing on "4D" sends "main_page_fm_pause_4D".
     */
    public final void reportPageDuration(boolean isPause) {
        long duration = System.currentTimeMillis() - pageStartTime;
        String formattedDuration = nt1.C(duration);
        pageStartTime = System.currentTimeMillis();

        HashMap<String, String> params = new HashMap<>();
        params.put("time", formattedDuration);
        b_2.b("main_page_fm_" + (isPause ? "pause_" : "") + currentPage, params);
    }

    @Override
    public void onPause() {
        super.onPause();
        reportPageDuration(true);
    }

    @Override
    public void onExtraSetup() {

    }

    @Override
    public String getAppOpenTag() {
        return "AppOpen_favorite";
    }

    @Override
    public String getBackTag() {
        return "back_favorite";
    }
}
