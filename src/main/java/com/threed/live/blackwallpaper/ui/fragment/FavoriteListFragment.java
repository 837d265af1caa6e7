/*
 * Shows the user's favorite wallpapers of one material type in a grid and opens the detail screen
 * when one is tapped, sometimes after an ad. newInstance puts the type into the arguments, and
 * initViews reads it, gets the ViewModel keyed by that type and builds the grid and adapter.
 * initObservers must run after initViews: it sends favorite lists into the adapter's differ and
 * rebinds every item when settings change. A click saves the item and its position. The detail
 * then opens directly, when an interstitial closes, or from onActivityResult while pendingAdAction
 * is set.
 */
package com.threed.live.blackwallpaper.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.ads.mediation.core.base.sdk.manager.RemoteConfig;
import lib.ads.mediation.core.base.sdk.manager.AdActivityManager;
import lib.ads.mediation.core.base.sdk.manager.InterstitialAdManager;
import com.flurry.android.FlurryAgent;
import app.common.util.prefs.Prefs;
import app.settings.WallpaperSettings;
import com.google.android.gms.ads.AdListener;
import com.app.common.core.util.helper.AppUtils;

import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.base.BaseFragment;
import com.threed.live.blackwallpaper.databinding.FragmentFavoriteWallpaperListBinding;
import com.threed.live.blackwallpaper.helper.itemdecoration.OffsetItemDecoration;
import com.threed.live.blackwallpaper.model.FavoriteWallpaper;
import com.threed.live.blackwallpaper.model.WallPaperMaterial;
import com.threed.live.blackwallpaper.ui.activity.WallpaperDetailActivity;
import com.threed.live.blackwallpaper.ui.adapters.WallPaperListAdapter;
import com.threed.live.blackwallpaper.ui.viewmodel.FavoriteListViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * [我的收藏]
 */
public class FavoriteListFragment extends BaseFragment<FragmentFavoriteWallpaperListBinding> {

    /**
     * Obtained in initViews from the host activity, with materialType as a string for the key and
     * the fragment's arguments passed along.
     */
    public FavoriteListViewModel viewModel;

    /**
     * Stays 0 when the fragment has no arguments. It is passed to the adapter and the detail
     * screen, and it picks the analytics event name.
     */
    public int materialType;

    public WallPaperListAdapter adapter;

    public ProgressDialog progressDialog;

    public WallPaperMaterial selectedMaterial;

    /**
     * selectedMaterial and selectedPosition are saved on click so the detail can still open after
     * an ad closes.
     */
    public int selectedPosition;

    /**
     * Use this instead of the constructor, because initViews reads the type only from the
     * "material_type" argument.
     */
    public static FavoriteListFragment newInstance(int materialType) {
        // 添加 bundle 携带数据
        Bundle bundle = new Bundle();
        FavoriteListFragment fragment = new FavoriteListFragment();
        bundle.putInt("material_type", materialType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initObservers() {
        // 监听数据的变化
        viewModel.favorites.observe(this, this::showFavorites);
        // adapter is created in initViews, so these observers assume initViews has already run.
        viewModel.wallpaperConfig.timeVisible.observe(this, visible -> adapter.setTimeVisible(visible));
        viewModel.wallpaperConfig.settings.observe(this, this::refreshAdapter);
    }

    @Override
    public void initViews() {
        // 获取的 bundle 携带数据
        Bundle bundle = getArguments();
        if (bundle != null) {
            materialType = bundle.getInt("material_type");
        }
        // 绑定ViewModel 标识materialType 数据bundle
        viewModel = AppUtils.obtainViewModel(requireActivity(), FavoriteListViewModel.class, String.valueOf(materialType), bundle);
        progressDialog=new ProgressDialog(getHostActivity());
        progressDialog.setMessage("Processing...");
        // Three columns. Items whose view type is 1 take all three spans, so each fills a whole
        // row alone.
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 1) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        binding.recyclerView.setLayoutManager(manager);
        adapter = new WallPaperListAdapter(requireContext(), materialType);
        adapter.adColumnInterval = 3;
        adapter.adRowInterval = 3;
        // Offsets reuse the RecyclerView's left padding, so the gaps between cells match the
        // padding at the edges.
        final int itemOffset = binding.recyclerView.getPaddingLeft();
        binding.recyclerView.addItemDecoration(new OffsetItemDecoration(itemOffset) {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // 所有的item边距
                outRect.set(offset, offset, offset, offset);
                // 首行上边距
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                // Later rules overwrite earlier ones. With padding p, a normal item at position 1
                // gets (p, 0, p, p), and a view-type-1 item anywhere gets (p, 0, p, 0).
                if (position == 0 || position == 1 || position == 2) {
                    outRect.set(itemOffset, 0, itemOffset, itemOffset);
                }
                // 整行Item边距
                if (adapter.getItemViewType(position) == 1) {
                    outRect.set(itemOffset, 0, itemOffset, 0);
                }
            }
        });
        // With no item animator, notifyItemRangeChanged from refreshAdapter and updates from the
        // differ show without change animations.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setAdapter(adapter);
        // Both values are saved before the ad flow starts, because openWallpaperDetail reads them
        // later, possibly from an ad callback.
        adapter.setOnItemClickListener((pos, item) -> {
            selectedMaterial = item;
            selectedPosition = pos;
            showAdThenOpenDetail();
        });
    }

    /**
     * The settings value itself is not read. Any change rebinds every item so the adapter can
     * reflect the new settings.
     */
    public void refreshAdapter(WallpaperSettings settings) {
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    public final void openWallpaperDetail() {
        // Nothing opens and nothing is logged if no item was selected or the selected item's type
        // is -1.
        if (selectedMaterial == null || selectedMaterial.getType() == -1) {
            return;
        }
        Context context = getContext();
        // If the fragment is detached when an ad closes, getContext() is null and the click is
        // dropped without logging.
        if (context != null) {
            WallpaperDetailActivity.start(context, materialType, 0, selectedPosition, true);
            HashMap<String, String> attr = new HashMap<>();
            attr.put("name", selectedMaterial.getName());
            String key;
            // Types 1, 2 and 3 map to their own event names, for example type 2 logs
            // "wallpaper_f_4d_click". Any other type, including 0, logs "wallpaper_f_click".
            switch (materialType) {
                case 1:
                    key = "wallpaper_f_4k_click";
                    break;
                case 2:
                    key = "wallpaper_f_4d_click";
                    break;
                case 3:
                    key = "wallpaper_f_live_click";
                    break;
                default:
                    key = "wallpaper_f_click";
                    break;
            }
            FlurryAgent.logEvent(key, attr);
        }
    }

    /**
     * An empty list shows the empty-state text and image. A non-empty list hides them.
     */
    public final void showFavorites(List<FavoriteWallpaper> list) {
        if (list.size() > 0) {
            binding.emptyLayer.setVisibility(View.GONE);
        } else {
            binding.emptyLayer.setVisibility(View.VISIBLE);
            binding.emptyText.setText(R.string.data_state_favorite_empty);
            binding.emptyImg.setImageResource(R.drawable.data_state_favorite_empty);
        }
        // The favorites are copied into a new list of WallPaperMaterial before being submitted to
        // the adapter's differ.
        ArrayList<WallPaperMaterial> wallpapers = new ArrayList<>(list);
        adapter.differ.submitList(wallpapers);
    }

    /**
     * True only while an ad shown through AdActivityManager.showForResult is pending.
     * onActivityResult reads it to decide whether to open the detail.
     */
    public boolean pendingAdAction;

    public void showAdThenOpenDetail() {

        // Cleared at the start of each click, so a flag left over from an earlier ad cannot
        // trigger a second detail open.
        pendingAdAction = false;

        try {
            // 开关开启时按点击间隔展示广告，之后打开详情
            if (RemoteConfig.getBoolean("mw_as_js", "click_as")) {
                int clickInterval = RemoteConfig.getInt("mw_as_js", "click_interval");
                int clickCount = Prefs.getInt("theme_click", 0);
                // Click counts start at 0, so the first click shows an ad. With clickInterval 2,
                // ads come on counts 0, 3, 6 and so on. An interval of -1 divides by zero, and the
                // catch then opens the detail.
                if (clickCount % (clickInterval + 1) == 0) {
                    // click_st 决定两种广告的尝试顺序
                    if (RemoteConfig.getBoolean("click_st")) {
                        // Set before the call so that it is already true if onActivityResult
                        // arrives for this ad.
                        pendingAdAction = true;
                        boolean adShown = AdActivityManager.getInstance().showForResult(this, "wallpaper_favorite_list");
                        if (!adShown) {
                            pendingAdAction = false;
                            // Cleared before the interstitial is tried, because that path opens
                            // the detail from onAdClosed, not from onActivityResult.
                            adShown = InterstitialAdManager.getInstance().showInterstitial(getContext(), new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    openDetailFromAd(FavoriteListFragment.this);
                                }
                            }, "wallpaper_favorite_list");
                        }
                        if (!adShown) {
                            openWallpaperDetail();
                        }
                    } else {
                        pendingAdAction = false;
                        boolean adShown = InterstitialAdManager.getInstance().showInterstitial(getContext(), new AdListener() {
                            @Override
                            public void onAdClosed() {
                                openDetailFromAd(FavoriteListFragment.this);
                            }
                        }, "wallpaper_favorite_list");

                        if (!adShown) {
                            pendingAdAction = true;
                            adShown = AdActivityManager.getInstance().showForResult(this, "wallpaper_favorite_list");
                        }
                        if (!adShown) {
                            pendingAdAction = false;
                            openWallpaperDetail();
                        }
                    }
                } else {
                    openWallpaperDetail();
                }
                // 更新点击次数
                Prefs.putInt("theme_click", clickCount + 1);

            } else {
                openWallpaperDetail();
            }
        } catch (Exception e) {
            openWallpaperDetail();
        }
    }

    /**
     * Static helper that the anonymous AdListener instances call to open the detail on the given
     * fragment.
     */
    public static void openDetailFromAd(FavoriteListFragment fragment) {
        fragment.openWallpaperDetail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pendingAdAction) {
            // Only request code 34 opens the detail. The flag is cleared for any result, so a
            // later unrelated result opens nothing.
            if (requestCode == 34) {
                openWallpaperDetail();
            }
            pendingAdAction = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null check because onDestroyView may run even if initViews never created the adapter.
        if (adapter != null) {
            adapter.releaseAds();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the adapter's automatic refresh while the fragment is not in the foreground.
        if (adapter != null) {
            adapter.autoRefresh = false;
            adapter.scheduleRefresh(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns automatic refresh back on each time the fragment returns to the foreground.
        if (adapter != null) {
            adapter.autoRefresh = true;
            adapter.scheduleRefresh(true);
        }
    }
}
