/*
 * Shows the wallpaper groups of one material type as tabs over a ViewPager, and logs tab picks and
 * time spent per page to Flurry. initViews reads the type, gets a view model keyed by it, builds
 * the adapter and tab views, and makes this fragment the listener of the view model's repository
 * source. initObservers then passes each group list to updateGroups, which switches between the
 * pager and the empty layer. startTime and currentPage are shared by the tab listener, onResume,
 * onPause and trackPageTime, so each logged duration runs from the last reset of startTime.
 */
package com.threed.live.blackwallpaper.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.flurry.android.FlurryAgent;
import com.app.common.core.util.helper.AppUtils;
import app.wallpaper.data.remote.repository.update.RemoteRequestListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.base.BaseFragment;
import com.threed.live.blackwallpaper.databinding.FragmentWallpaperGroupBinding;
import com.threed.live.blackwallpaper.ui.adapters.WallPaperGroupAdapter;
import com.threed.live.blackwallpaper.ui.viewmodel.WallPaperGroupViewModel;
import com.threed.live.blackwallpaper.views.XTabLayout;

import java.util.HashMap;
import java.util.List;

public class WallpaperGroupFragment extends BaseFragment<FragmentWallpaperGroupBinding> implements RemoteRequestListener {

    public int materialType;
    public WallPaperGroupAdapter adapter;
    public WallPaperGroupViewModel viewModel;

    public long startTime;
    public String currentPage;

    /**
     * initViews reads the type back under the same "material_type" key, so the two must match.
     */
    public static WallpaperGroupFragment newInstance(int materialType) {
        Bundle bundle = new Bundle();
        WallpaperGroupFragment fragment = new WallpaperGroupFragment();
        bundle.putInt("material_type", materialType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, materialType stays 0 and the view model key becomes "0".
            materialType = bundle.getInt("material_type");
        }
        // The view model is requested with the activity as owner and the type, as a string, as its
        // key.
        viewModel = AppUtils.obtainViewModel(requireActivity(), WallPaperGroupViewModel.class, String.valueOf(materialType), bundle);
        adapter = new WallPaperGroupAdapter(requireActivity(), getChildFragmentManager(), materialType);
        binding.tablayout.setupWithViewPager(binding.viewpager);
        binding.tablayout.setTabMode(0);
        for (int i = 0; i < binding.tablayout.getTabCount(); i++) {
            XTabLayout.Tab tab = binding.tablayout.getTabAt(i);
            View view = adapter.createTabView(i, binding.tablayout);
            if (tab == null) {
                tab = binding.tablayout.newTab();
                // The second argument is whether the layout had no tabs yet, so only the first tab
                // added here gets true.
                binding.tablayout.addTab(tab, binding.tablayout.tabs.isEmpty());
            }
            tab.customView = view;
            tab.updateView();
        }
        // Both gestures start off; updateGroups turns refresh on only when a list comes back
        // empty.
        binding.smartRefresh.setEnableLoadMore(false);
        binding.smartRefresh.setEnableRefresh(false);
        // Until a tab is picked, events use the name "FirstPage", e.g. "home_fm_pause_FirstPage".
        currentPage = "FirstPage";
        startTime = System.currentTimeMillis();
        binding.tablayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                View view = tab.customView;
                if (view != null) {
                    Object tag = view.getTag();
                    // Only tabs whose custom view carries a String tag are counted; the tag
                    // becomes both the "select" value and the new page name.
                    if (tag instanceof String) {
                        HashMap<String, String> map = new HashMap<>();
                        String page = (String) tag;
                        map.put("select", page);
                        FlurryAgent.logEvent("home_fragment", map);
                        // the time is logged for the page that is being left
                        trackPageTime(false);
                        currentPage = page;
                    }
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
        // Pull-to-refresh is on only in the empty / network-failed state: it loads the type's
        // groups again.
        binding.smartRefresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                viewModel.repository.source.load();
            }
        });
        // The source reports back through onSuccess and onError; onDestroyView sets this back to
        // null.
        viewModel.repository.source.requestListener = this;
    }

    @Override
    public void initObservers() {
        viewModel.groups.observe(this, new Observer<List>() {
            @Override
            public void onChanged(List groups) {
                updateGroups(groups);
            }
        });
    }

    /**
     * For example, an empty list shows the network-failed layer with refresh on, one group shows
     * the pager without tabs, and three groups show the pager with three custom tab views.
     */
    public void updateGroups(List groups) {
        // Ends any pull-to-refresh that started this load.
        binding.smartRefresh.finishRefresh();
        int groupSize = groups.size();
        if (groupSize > 0) {
            binding.smartRefresh.setEnableRefresh(false);
            // The adapter is set only when not attached, so a list after an empty one attaches it
            // again and a repeated list leaves the pager as it is.
            if (adapter != binding.viewpager.getAdapter()) {
                binding.viewpager.setAdapter(adapter);
            }
            binding.emptyLayer.setVisibility(View.GONE);
        } else {
            binding.smartRefresh.setEnableRefresh(true);
            binding.viewpager.setAdapter(null);
            binding.emptyLayer.setVisibility(View.VISIBLE);
            binding.emptyText.setText(R.string.data_state_network_failed);
            binding.emptyImg.setImageResource(R.drawable.data_state_network_failed);
        }
        // The list is stored even when empty, so the adapter never keeps groups the pager no
        // longer shows.
        adapter.groups = groups;
        adapter.notifyDataSetChanged();
        // With zero or one group there is nothing to switch between, so the tabs are hidden.
        if (groupSize <= 1) {
            binding.tablayout.setVisibility(View.GONE);
        } else {
            binding.tablayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < binding.tablayout.getTabCount(); i++) {
                XTabLayout.Tab tab = binding.tablayout.getTabAt(i);
                View view = adapter.createTabView(i, binding.tablayout);
                if (tab == null) {
                    tab = binding.tablayout.newTab();
                    binding.tablayout.addTab(tab);
                }
                tab.setCustomView(view);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.repository.source.requestListener = null;
    }

    @Override
    public void onSuccess() {
        // The request can finish when there is no binding; the UI call is then skipped.
        if (binding != null) {
            binding.smartRefresh.closeHeaderOrFooter();
        }
    }

    @Override
    public void onError(String error) {
        if (binding != null) {
            binding.smartRefresh.closeHeaderOrFooter();
        }
    }

    @Override
    public void onResume() {
        // Resetting here means time spent paused is never counted toward the page.
        startTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The "pause_" variant marks durations cut short by leaving the fragment rather than by
        // switching tabs.
        trackPageTime(true);
    }

    // logs how long the current page was shown and restarts the timer
    public final void trackPageTime(boolean isPause) {
        // The milliseconds since startTime go through durationBucket; with isPause false and page
        // "FirstPage" the event is "home_fm_FirstPage".
        String activeTime = AppUtils.durationBucket(System.currentTimeMillis() - startTime);
        startTime = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>();
        map.put("time", activeTime);
        FlurryAgent.logEvent("home_fm_" + (isPause ? "pause_" : "") + currentPage, map);
    }
}
