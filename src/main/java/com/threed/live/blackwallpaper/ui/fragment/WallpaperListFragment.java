/*
 * Shows one group of one material type as a three-column grid with pull-to-refresh and load more,
 * and opens the detail screen for a tapped item, sometimes after an ad. The view model, keyed by
 * type and group index, publishes the current group; observeGroup moves the listener and list
 * observer to it and submits its wallpapers to the adapter. A tap stores the item and its
 * position, then handleItemClick chooses between an ad screen started for result, an interstitial,
 * or opening at once; waitingForAd carries that choice into onActivityResult. onResume and onPause
 * switch the adapter's auto refresh, and onDestroyView detaches from the group and releases the
 * adapter's ads.
 */
package com.threed.live.blackwallpaper.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.prefs.Prefs;
import com.app.common.core.util.helper.AppUtils;
import com.remote.data.source.model.DataChange;
import app.wallpaper.data.remote.repository.update.RemoteRequestListener;
import lib.ads.mediation.core.base.sdk.manager.RemoteConfig;
import lib.ads.mediation.core.base.sdk.manager.InterstitialAdManager;
import lib.ads.mediation.core.base.sdk.manager.AdActivityManager;

import com.blankj.utilcode.util.ToastUtils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.base.BaseFragment;
import com.threed.live.blackwallpaper.databinding.FragmentWallpaperListBinding;
import com.threed.live.blackwallpaper.helper.itemdecoration.OffsetItemDecoration;
import com.threed.live.blackwallpaper.model.RemoteWallpaperGroup;
import com.threed.live.blackwallpaper.model.RemoteWallpaperMaterial;
import com.threed.live.blackwallpaper.model.WallPaperGroup;
import com.threed.live.blackwallpaper.model.WallPaperMaterial;
import com.threed.live.blackwallpaper.ui.activity.WallpaperDetailActivity;
import com.threed.live.blackwallpaper.ui.adapters.WallPaperListAdapter;
import com.threed.live.blackwallpaper.ui.viewmodel.WallPaperListViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WallpaperListFragment extends BaseFragment<FragmentWallpaperListBinding> implements RemoteRequestListener {

    public int groupIndex;
    public int materialType;
    public WallPaperGroup<? extends WallPaperMaterial> group;
    public int selectedPosition;
    public WallPaperListAdapter adapter;
    public WallPaperMaterial selectedMaterial;
    public WallPaperListViewModel viewModel;
    public boolean waitingForAd;

    public ProgressDialog progressDialog;

    /**
     * initViews reads both keys back, so they must match.
     */
    public static WallpaperListFragment newInstance(int materialType, int groupIndex) {
        Bundle bundle = new Bundle();
        WallpaperListFragment fragment = new WallpaperListFragment();
        bundle.putInt("material_type", materialType);
        bundle.putInt("material_group_index", groupIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave group index 0 and type 0.
            groupIndex = bundle.getInt("material_group_index", 0);
            materialType = bundle.getInt("material_type");
        }
        // The key joins type and index, e.g. "1_0" for type 1, group 0.
        viewModel = AppUtils.obtainViewModel(requireActivity(), WallPaperListViewModel.class, materialType + "_" + groupIndex, bundle);
        progressDialog = new ProgressDialog(requireContext());
        progressDialog.setMessage("Processing...");
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads the adapter field, which is assigned below before the recycler
                // view gets the adapter and lays out.
                int type = adapter.getItemViewType(position);
                // items of view type 1 fill a whole row
                return type == 1 ? 3 : 1;
            }
        });
        binding.recyclerView.setLayoutManager(manager);
        adapter = new WallPaperListAdapter(requireContext(), materialType);
        adapter.adColumnInterval = 3;
        adapter.adRowInterval = 3;
        final int paddingLeft = binding.recyclerView.getPaddingLeft();
        binding.recyclerView.addItemDecoration(new OffsetItemDecoration(paddingLeft) {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item starts with the decoration's offset on all sides; the first three
                // positions, the top row, get the padding on left, right and bottom with no top
                // gap, e.g. position 1 gives (p, 0, p, p).
                outRect.set(offset, offset, offset, offset);
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (position < 3) {
                    outRect.set(paddingLeft, 0, paddingLeft, paddingLeft);
                }
                int type = adapter.getItemViewType(position);
                // A full-width item gets side padding only; being set last, this wins over the
                // top-row case.
                if (type == 1) {
                    outRect.set(paddingLeft, 0, paddingLeft, 0);
                }
            }
        });
        // Without an animator, the whole-range change notices from refreshItems rebind items with
        // no change animation.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, material) -> {
            selectedMaterial = material;
            selectedPosition = position;
            handleItemClick();
        });
        // one listener handles both refresh and load more
        binding.smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh is skipped while the group reports a request in progress.
                if (!group.isRequest()) {
                    group.refresh();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Short-circuiting means loadMore is not called while a request runs; a false
                // result from loadMore shows the toast and closes loading with no more data.
                if (!group.isRequest() && !group.loadMore()) {
                    ToastUtils.showShort(R.string.no_more_data);
                    binding.smartRefresh.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    public final void openWallpaperDetail() {
        // Returns with nothing selected, with a material of type -1, or when the fragment has no
        // context.
        if (selectedMaterial == null || selectedMaterial.getType() == -1 || getContext() == null) return;
        WallpaperDetailActivity.start(getContext(), materialType, groupIndex, selectedPosition, false);

        HashMap<String, String> map = new HashMap<>();
        map.put("name", selectedMaterial.getName());
        String key = "wallpaper_list_click";
        // Types 1, 2 and 3 get their own event key; any other type logs the generic
        // "wallpaper_list_click".
        switch (materialType) {
            case 1:
                key = "wallpaper_list_4k_click";
                break;
            case 2:
                key = "wallpaper_list_4d_click";
                break;
            case 3:
                key = "wallpaper_list_live_click";
                break;
        }
        FlurryAgent.logEvent(key, map);
    }

    public void handleItemClick() {
        waitingForAd = false;
        try {
            // With interval 2 the check is clickCount % 3, so clicks 0, 3, 6 try an ad and the
            // others open directly.
            if (RemoteConfig.getBoolean("mw_as_js", "click_as")) {
                int interval = RemoteConfig.getInt("mw_as_js", "click_interval");
                int clickCount = Prefs.getInt("theme_click", 0);
                // an ad is tried on every (interval + 1)-th click
                if (clickCount % (interval + 1) == 0) {
                    // click_st picks the order: the ad screen first and the interstitial as
                    // fallback, or the reverse.
                    if (RemoteConfig.getBoolean("click_st")) {
                        // The flag is set before the ad screen starts so that its result opens the
                        // detail; it is cleared again if the screen does not start.
                        waitingForAd = true;
                        boolean result = AdActivityManager.getInstance().showForResult(this, "wallpaper_list");
                        if (!result) {
                            waitingForAd = false;
                            // When the interstitial shows, the detail opens only once it is
                            // closed; when it does not, the check below opens it at once.
                            result = InterstitialAdManager.getInstance().showInterstitial(getContext(), new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    openWallpaperDetail();
                                }
                            }, "wallpaper_list");
                        }
                        if (!result) {
                            openWallpaperDetail();
                        }
                    } else {
                        waitingForAd = false;
                        boolean result = InterstitialAdManager.getInstance().showInterstitial(getContext(), new AdListener() {
                            @Override
                            public void onAdClosed() {
                                openWallpaperDetail();
                            }
                        }, "wallpaper_list");
                        if (!result) {
                            // In this order the ad screen is the fallback, so the flag is set only
                            // after the interstitial failed.
                            waitingForAd = true;
                            result = AdActivityManager.getInstance().showForResult(this, "wallpaper_list");
                        }
                        if (!result) {
                            waitingForAd = false;
                            openWallpaperDetail();
                        }
                    }
                } else {
                    openWallpaperDetail();
                }
                // The counter is saved only while the feature is on, and grows after ad and plain
                // clicks alike.
                Prefs.putInt("theme_click", clickCount + 1);
            } else {
                openWallpaperDetail();
            }
        } catch (Exception e) {
            // Any exception from the config, prefs or ad calls still opens the detail.
            openWallpaperDetail();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (waitingForAd) {
            // the ad screen started for result comes back with request code 34
            if (requestCode == 34) {
                openWallpaperDetail();
            }
            // The flag is cleared on any result, so a later unrelated result does not open the
            // detail.
            waitingForAd = false;
        }
    }

    @Override
    public void initObservers() {
        viewModel.currentGroup.observe(this, new Observer<WallPaperGroup<? extends WallPaperMaterial>>() {
            @Override
            public void onChanged(WallPaperGroup<? extends WallPaperMaterial> wallPaperGroup) {
                observeGroup(wallPaperGroup);
            }
        });
        viewModel.displayState.timeVisible.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isTimeVisible) {
                // The adapter gets the view model's time visibility whenever it changes.
                adapter.setTimeVisible(isTimeVisible);
            }
        });
        viewModel.displayState.dataChange.observe(this, new Observer<DataChange>() {

            @Override
            public void onChanged(DataChange change) {
                // The change's content is not read; every item is rebound.
                refreshItems(change);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Auto refresh runs only between onResume and onPause.
            adapter.autoRefresh = true;
            adapter.scheduleRefresh(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void refreshItems(DataChange change) {
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    public final void observeGroup(WallPaperGroup<? extends WallPaperMaterial> materialGroup) {
        // Only a different group, by equals, is rewired; the same group again keeps its single
        // observer instead of adding a second.
        if (this.group == null || !this.group.equals(materialGroup)) {
            if (this.group != null) {
                if (this.group instanceof RemoteWallpaperGroup) {
                    ((RemoteWallpaperGroup) this.group).setRemoteRequestListener(null);
                }
                // The old group loses its listener and observers so it stops pushing lists into
                // this fragment.
                this.group.getWallpaperList().removeObservers(this);
            }
            this.group = materialGroup;
            if (materialGroup instanceof RemoteWallpaperGroup) {
                ((RemoteWallpaperGroup) materialGroup).setRemoteRequestListener(this);
            }
            this.group.getWallpaperList().observe(this, new Observer<List<? extends WallPaperMaterial>>() {
                @Override
                public void onChanged(List<? extends WallPaperMaterial> materials) {
                    // The copy lets an item be inserted without touching the group's own list.
                    List<WallPaperMaterial> newMaterials = new ArrayList<>(materials);
                    // For type 1, group 0, a default black item with only a name goes first, so
                    // adapter positions there are one ahead of the group's list.
                    if (materialType == 1 && groupIndex == 0) {
                        RemoteWallpaperMaterial defaultBlack = new RemoteWallpaperMaterial();
                        defaultBlack.setName(getString(R.string.hd_default_black));
                        newMaterials.add(0, defaultBlack);
                    }
                    adapter.submitList(newMaterials);
                }
            });
        }
    }

    @Override
    public void onError(String error) {
        // Errors and successes both just close the refresh header or load-more footer.
        if (binding != null) {
            binding.smartRefresh.closeHeaderOrFooter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.autoRefresh = false;
            adapter.scheduleRefresh(false);
        }
    }

    @Override
    public void onSuccess() {
        if (binding != null) {
            binding.smartRefresh.closeHeaderOrFooter();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes what observeGroup attached, so the group holds no callback into a fragment
        // without a view, and a new view observes the group again.
        if (group != null) {
            if (this.group instanceof RemoteWallpaperGroup) {
                ((RemoteWallpaperGroup) this.group).setRemoteRequestListener(null);
            }
            group.getWallpaperList().removeObservers(this);
            group = null;
        }
        if (adapter != null) {
            // The adapter's ads are released with the view, after the group has been detached.
            adapter.releaseAds();
        }
    }
}
