/*
 * Shows the daily gift wallpaper and a grid of gift wallpapers, and sends taps through reward or
 * interstitial ads before opening the detail screen. initViews builds the ad manager, view model,
 * grid and click handlers, and initObservers then binds the view model's live data to the list,
 * the empty state and the gift images. The gift card's look comes from updateGiftViews, which
 * reads the manager's remaining-time value on each list change, on resume and after a claim, and
 * starts a countdown timer only while the fragment is resumed. selectedMaterial and
 * selectedPosition carry the chosen item into openWallpaperDetail, and the pending flags carry a
 * deferred action across an ad activity's result.
 */
package com.threed.live.blackwallpaper.wgift;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.prefs.Prefs;
import app.wallpaper.core.common.gift.GiftBlurTransformation;
import app.wallpaper.core.common.gift.GiftCountDownTimer;
import app.wallpaper.core.common.gift.GiftDataSource;
import app.wallpaper.core.common.gift.GiftRewardCallback;
import app.wallpaper.core.common.gift.TimeProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.base.BaseFragment;
import com.threed.live.blackwallpaper.databinding.FragmentMainGiftBinding;
import com.threed.live.blackwallpaper.helper.itemdecoration.OffsetItemDecoration;
import com.threed.live.blackwallpaper.model.WallPaperMaterial;
import com.threed.live.blackwallpaper.ui.activity.WallpaperDetailActivity;
import com.threed.live.blackwallpaper.ui.adapters.WallPaperListAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import lib.ads.mediation.core.base.sdk.manager.AdActivityManager;
import lib.ads.mediation.core.base.sdk.manager.InterstitialAdManager;
import lib.ads.mediation.core.base.sdk.manager.RemoteConfig;
import lib.ads.mediation.core.base.sdk.manager.RewardAdManager;

public class GiftHomeFragment extends BaseFragment<FragmentMainGiftBinding> {
    /**
     * Fetched and told to load in initViews, before any tap on the gift button can ask it for a
     * reward dialog.
     */
    public RewardAdManager adManager;
    public GiftViewModel giftViewModel;
    public WallPaperListAdapter adapter;
    /**
     * At most one timer exists at a time: updateGiftViews cancels the old one before making
     * another, and onPause cancels and clears it.
     */
    public CountDownTimer countDownTimer;

    /**
     * Set to HH:mm:ss in GMT, so a millisecond count formats with no local offset: 3,661,000 ms
     * gives 01:01:01.
     */
    public DateFormat timeFormat;


    /**
     * Zero-saturation filter that turns the gift images grayscale while the gift can't be claimed
     * right now.
     */
    public ColorMatrixColorFilter grayFilter;

    // 供其他类回调打开详情页
    public static void startWallpaperDetail(GiftHomeFragment fragment) {
        fragment.openWallpaperDetail();
    }

    // 供其他类回调领取礼物
    public static void startReceiveGift(GiftHomeFragment fragment) {
        fragment.receiveGift();
    }

    /**
     * Puts an empty argument bundle on the fragment; nothing in this class reads arguments.
     */
    public static GiftHomeFragment newInstance() {
        Bundle args = new Bundle();
        GiftHomeFragment fragment = new GiftHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initObservers() {
        giftViewModel.appConfig.phonePreviewLive.observe(this, value -> adapter.setTimeVisible(value));
        giftViewModel.giftManager.giftList.observe(this, this::onGiftListChanged);
        // 每日礼物动态更新
        giftViewModel.giftManager.dailyGift.observe(this, wallPaperMaterial -> {
            // Kept even when null, so receiveGift hands out whatever gift the manager last
            // published.
            todayGift = wallPaperMaterial;
            if (wallPaperMaterial != null) {
                // The same image loads twice: sharp into giftImg, and blurred with
                // GiftBlurTransformation(25) into giftBg. A null gift leaves the previous images
                // in place.
                Glide.with(GiftHomeFragment.this)
                        .load(wallPaperMaterial.getWall_img())
                        .placeholder(R.drawable.drawable_daily_gift_place_holder1)
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .into(binding.giftImg);
                Glide.with(this)
                        .load(wallPaperMaterial.getWall_img())
                        .placeholder(R.drawable.drawable_daily_gift_place_holder2)
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .transform(new GiftBlurTransformation(25)).into(binding.giftBg);
            }
        });
    }


    @Override
    public void initViews() {
        adManager = RewardAdManager.getInstance(getContext());
        adManager.load();
        // Scoped to this fragment, so the same model instance is returned for as long as the
        // fragment lives.
        giftViewModel = new ViewModelProvider(this).get(GiftViewModel.class);
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // 灰色效果
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        grayFilter = new ColorMatrixColorFilter(colorMatrix);

        // 礼物按钮
        binding.giftBtn.setOnClickListener(this::onReceiveClick);

        // 壁纸列表
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 3);
        // Items of view type 1 fill all 3 columns and every other item takes one, so plain
        // wallpapers sit three to a row. The lookup reads adapter only when called, after it is
        // assigned below.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == 1 ? 3 : 1;
            }
        });
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new WallPaperListAdapter(requireContext(), -1);
        adapter.adColumnInterval = 3;
        adapter.adRowInterval = 3;
        // The list's left padding is reused as the outer gap inside the decoration.
        final int padding = binding.recyclerView.getPaddingLeft();
        binding.recyclerView.addItemDecoration(new OffsetItemDecoration(padding) {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Starts from the decoration's own offset on all sides, then overrides it.
                // Positions 0–2 (the top row) get no top gap. A full-width type 1 item gets side
                // padding only, which wins even in the top row because it is applied last.
                outRect.set(offset, offset, offset, offset);
                final int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (position < 3) {
                    outRect.set(padding, 0, padding, padding);
                }
                if (adapter.getItemViewType(position) == 1) {
                    outRect.set(padding, 0, padding, 0);
                }
            }
        });
        // No item animator, so lists submitted to the differ replace items without change
        // animations.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setAdapter(adapter);
        // Stores the tapped item and position for openWallpaperDetail before the ad flow, which
        // may open the detail later from a callback or from onActivityResult.
        adapter.setOnItemClickListener((position, wallPaperMaterial) -> {
            selectedMaterial = wallPaperMaterial;
            selectedPosition = position;
            showInterstitialThenDetail();
        });
        // 重试按钮
        binding.btnRetry.setOnClickListener(this::onRetryClick);
    }

    /**
     * Picks one of three states. A non-empty list hides the empty layer and retry; null counts as
     * a network failure and shows retry; an empty list shows the empty text with no retry. The
     * list, even null, is then submitted to the adapter's differ.
     */
    public void onGiftListChanged(List giftList) {
        if (giftList != null && giftList.size() > 0) {
            binding.emptyLayer.setVisibility(View.GONE);
            binding.btnRetry.setVisibility(View.GONE);
        } else {
            binding.emptyLayer.setVisibility(View.VISIBLE);
            if (giftList == null) {
                binding.emptyImg.setImageResource(R.drawable.data_state_network_failed);
                binding.emptyText.setText(R.string.data_state_network_failed);
                binding.btnRetry.setVisibility(View.VISIBLE);
            } else {
                binding.emptyImg.setImageResource(R.drawable.data_state_loading);
                binding.emptyText.setText(R.string.data_state_list_empty);
                binding.btnRetry.setVisibility(View.GONE);
            }
        }

        updateGiftViews();
        adapter.differ.submitList(giftList);
    }

    public void onReceiveClick(View v) {
        // The gift flow opens the detail at position 0.
        selectedPosition = 0;
        final long giftState = giftViewModel.getRemainingTime();
        // A positive value means the gift is still pending, so a reward ad is offered. Zero claims
        // at once and logs the event; negative values such as -1 or -2 do nothing here.
        if (giftState > 0) {
            // 显示广告
            adManager.showRewardDialog(getHostActivity(), new GiftRewardCallback(this));
        } else if (giftState == 0) {
            receiveGift();
            HashMap<String, String> params = new HashMap<>();
            params.put("by_btn", "by_btn");
            FlurryAgent.logEvent("gift_event", params);
        }
    }

    /**
     * Puts the empty layer back into its loading look and asks the data source's loader to fetch
     * its URL again. The result returns through the giftList observer into onGiftListChanged.
     */
    public void onRetryClick(View v) {
        binding.btnRetry.setVisibility(View.GONE);
        binding.emptyText.setText(R.string.data_state_loading);
        binding.emptyImg.setImageResource(R.drawable.data_state_loading);
        GiftDataSource dataSource = giftViewModel.giftManager.dataSource;
        dataSource.loader.load(dataSource.url);
    }

    /**
     * Opens the detail with material type -2, the value WallpaperDailyGift.getMaterialType
     * returns, at selectedPosition. selectedMaterial must be set first, since its name is logged.
     */
    public final void openWallpaperDetail() {
        WallpaperDetailActivity.start(getContext(), -2, 0, selectedPosition, false);

        HashMap<String, String> params = new HashMap<>();
        params.put("name", selectedMaterial.getName());
        FlurryAgent.logEvent("wallpaper_gift_list_click", params);
    }

    public WallPaperMaterial selectedMaterial;
    public int selectedPosition;
    public WallPaperMaterial todayGift;
    /**
     * Set only while an ad activity started for a result is showing, so onActivityResult knows to
     * open the detail.
     */
    public boolean pendingDetail;
    /**
     * Read by onActivityResult only when pendingDetail is false.
     */
    public boolean pendingReceive;

    /**
     * Only a successful claim from the manager opens the detail, with todayGift as the chosen
     * item. updateGiftViews runs first so the card reflects the manager's state after the claim.
     */
    public final void receiveGift() {
        // 显示礼物壁纸详情页
        if (giftViewModel.giftManager.claimGift()) {
            selectedMaterial = todayGift;
            updateGiftViews();
            openWallpaperDetail();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each flag is cleared before its action runs, so a later result does not repeat it, and
        // at most one action runs per result.
        if (pendingDetail) {
            pendingDetail = false;
            openWallpaperDetail();
        } else if (pendingReceive) {
            pendingReceive = false;
            receiveGift();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adapter stays null if initViews never ran.
        if (adapter != null) adapter.releaseAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the adapter's auto refresh and cancels the countdown so nothing ticks while
        // paused; onResume restarts the refresh and rebuilds the gift card.
        if (adapter != null) {
            adapter.autoRefresh = false;
            adapter.scheduleRefresh(false);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.autoRefresh = true;
            adapter.scheduleRefresh(true);
        }
        updateGiftViews();
    }

    /**
     * Maps the manager state onto the gift card. A disabled manager or a missing daily gift hides
     * both the card and the countdown. Otherwise the remaining-time value picks the look: -2 shows
     * the card but leaves the button as it was, -1 greys it out and disables it, 0 enables it in
     * color, and a positive value greys it, shows the ad badge and starts a countdown.
     */
    public final void updateGiftViews() {
        // 每日礼物按钮状态更新
        if (!giftViewModel.giftManager.enabled) {
            binding.groupGift.setVisibility(View.GONE);
            binding.giftCountDown.setVisibility(View.GONE);
            return;
        }
        final long giftState = giftViewModel.giftManager.getRemainingTime();
        if (giftViewModel.giftManager.dailyGift.getValue() == null) {
            binding.groupGift.setVisibility(View.GONE);
            binding.giftCountDown.setVisibility(View.GONE);
        } else if (giftState == -2) {
            binding.groupGift.setVisibility(View.VISIBLE);
            binding.giftCountDown.setVisibility(View.GONE);
        } else if (giftState == -1) {// 明天
            binding.groupGift.setVisibility(View.VISIBLE);
            binding.giftCountDown.setVisibility(View.GONE);
            binding.giftBtnAd.setVisibility(View.GONE);
            binding.giftBtnText.setText(R.string.gift_tomorrow);
            binding.giftBtn.setSelected(false);
            binding.giftBtn.setEnabled(false);
            binding.giftImg.setColorFilter(grayFilter);
            binding.giftBg.setColorFilter(grayFilter);
        } else if (giftState == 0) {// 可领取
            binding.groupGift.setVisibility(View.VISIBLE);
            binding.giftCountDown.setVisibility(View.GONE);
            binding.giftBtnAd.setVisibility(View.GONE);
            binding.giftBtnText.setText(R.string.gift_receive);
            binding.giftBtn.setSelected(true);
            binding.giftBtn.setEnabled(true);
            binding.giftImg.setColorFilter(null);
            binding.giftBg.setColorFilter(null);
        } else if (giftState > 0) { // 倒计时
            binding.groupGift.setVisibility(View.VISIBLE);
            binding.giftCountDown.setVisibility(View.VISIBLE);
            binding.giftBtnAd.setVisibility(View.VISIBLE);
            binding.giftBtnText.setText(R.string.gift_ad_get_it);
            binding.giftBtn.setSelected(false);
            binding.giftBtn.setEnabled(true);
            binding.giftImg.setColorFilter(grayFilter);
            binding.giftBg.setColorFilter(grayFilter);
            // The old timer is cancelled before a new one is made, so two never run at once.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // Only while resumed, as onPause cancels it. The duration subtracts the current time,
            // so the positive value acts as a target time in ms: a target 60,000 ms ahead gives a
            // 60,030 ms timer ticking every 1,000 ms.
            if (isResumed()) {
                countDownTimer = new GiftCountDownTimer(
                        this, giftState - TimeProvider.InstanceHolder.INSTANCE.currentTimeMillis() + 30, 1000);
                countDownTimer.start();
            }
        }
    }

    // 点击壁纸后显示插页广告
    public void showInterstitialThenDetail() {
        pendingDetail = false;
        try {
            if (RemoteConfig.getBoolean("mw_as_js", "click_as")) {
                final int interval = RemoteConfig.getInt("mw_as_js", "click_interval");
                final int count = Prefs.getInt("theme_click", 0);
                if (count % (interval + 1) == 0) {
                    // With click_st the ad activity is tried first, then the interstitial;
                    // otherwise the order is reversed. pendingDetail is true only while an ad
                    // activity is showing, because onActivityResult then opens the detail. The
                    // interstitial opens it through openWallpaperDetail(). If both fail, the
                    // detail opens directly.
                    if (RemoteConfig.getBoolean("click_st")) {
                        pendingDetail = true;
                        boolean result = AdActivityManager.getInstance().showForResult(this, "wallpaper_gift_list");
                        if (!result) {
                            pendingDetail = false;
                            result = InterstitialAdManager.getInstance().showInterstitial(getContext(), new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    openWallpaperDetail();
                                }
                            }, "wallpaper_gift_list");
                        }
                        if (!result) {
                            openWallpaperDetail();
                        }
                    } else {
                        // Interstitial first. pendingDetail is raised only around the ad activity
                        // launch and dropped again if that launch also fails.
                        pendingDetail = false;
                        boolean result = InterstitialAdManager.getInstance().showInterstitial(getContext(), new AdListener() {
                            @Override
                            public void onAdClosed() {
                                openWallpaperDetail();
                            }
                        }, "wallpaper_gift_list");
                        if (!result) {
                            pendingDetail = true;
                            result = AdActivityManager.getInstance().showForResult(this, "wallpaper_gift_list");
                        }
                        if (!result) {
                            pendingDetail = false;
                            openWallpaperDetail();
                        }
                    }
                } else {
                    openWallpaperDetail();
                }
                Prefs.putInt("theme_click", count + 1);
            } else {
                this.openWallpaperDetail();
            }
        } catch (Exception e) {
            this.openWallpaperDetail();
        }

    }
}
