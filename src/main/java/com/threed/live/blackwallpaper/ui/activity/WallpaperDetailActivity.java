/*
 * Shows one selected wallpaper in a ViewPager2 detail screen and lets the user favourite, share,
 * download or apply it. Intent extras choose the type, group and index; setupViews builds a view
 * model keyed by type and group, and onMaterialsLoaded cuts the loaded list down to the single
 * chosen item for the adapter. currentMaterial is filled from the pager in updateMaterialView and
 * is the state read by the buttons, the chooser dialog and the download callbacks. Downloads and
 * applies may first pass through an ad screen or an interstitial, in an order set by RemoteConfig,
 * and pendingAction records what to run when an ad screen's result comes back through
 * onActivityResult. The activity also listens to the shared WallpaperDownloader and to a
 * SensorController whose tilt readings move the visible GL surface.
 */
package com.threed.live.blackwallpaper.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.wallpaper.core.common.download.DownloadCallback;
import app.wallpaper.core.common.download.WallpaperDownloader;
import app.wallpaper.shared.core.ui.listener.WallpaperSettingChooserListener;
import com.app.common.core.util.helper.AppUtils;
import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import lib.ads.mediation.core.base.sdk.manager.AdActivityManager;
import lib.ads.mediation.core.base.sdk.manager.InterstitialAdManager;
import lib.ads.mediation.core.base.sdk.manager.RemoteConfig;
import lib.ads.mediation.core.base.sdk.manager.RewardAdManager;

import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.base.BaseActivity;
import com.threed.live.blackwallpaper.common.sensor.SensorController;
import com.threed.live.blackwallpaper.databinding.ActivityWallpaperDetailBinding;
import com.threed.live.blackwallpaper.model.FavoriteWallpaper;
import com.threed.live.blackwallpaper.model.RemoteWallpaperMaterial;
import com.threed.live.blackwallpaper.model.WallPaperMaterial;
import app.repository.FavoriteRepository;
import com.threed.live.blackwallpaper.repository.database.WallpaperDatabase;
import app.settings.WallpaperSettings;
import com.threed.live.blackwallpaper.ui.adapters.WallPaperDetailAdapter;
import com.threed.live.blackwallpaper.ui.dialog.DownloadRewardDialog;
import com.threed.live.blackwallpaper.ui.dialog.WallpaperSettingChooserDialog;
import com.threed.live.blackwallpaper.ui.viewmodel.WallPaperDetailViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 壁纸详情
 */
public class WallpaperDetailActivity extends BaseActivity<ActivityWallpaperDetailBinding> implements SensorController.Listener, DownloadCallback.Listener {

    /**
     * Request code for WallpaperDownloadActivity; a RESULT_OK from it replays the bottom button
     * click in onActivityResult.
     */
    private static final int REQ_CODE_DOWNLOAD_PAGE = 88;
    /**
     * Only a result with this request code runs pendingAction; any other unmatched result with an
     * action pending just clears it.
     */
    private static final int REQ_CODE_AD_SCREEN = 34;
    /**
     * A RESULT_OK with this code applies the wallpaper at once; any other result sets applyPending
     * so that onResume can retry.
     */
    private static final int REQ_CODE_APPLY_WALLPAPER_PERMISSION = 153;
    /**
     * Values for pendingAction: nothing to do, open the download page, or open MainActivity.
     */
    private static final int PENDING_ACTION_NONE = 0;
    private static final int PENDING_ACTION_OPEN_DOWNLOAD = 1;
    private static final int PENDING_ACTION_OPEN_MAIN = 2;
    /**
     * Minimum gap in milliseconds between two handled favourite taps; a tap 200 ms or less after
     * the last one is ignored.
     */
    private static final int TOUCH_THRESHOLD = 200;
    /**
     * Keys shared by start() and setupViews; type, group and favourite are also copied into the
     * view model's arguments bundle.
     */
    private static final String EXTRA_MATERIAL_TYPE = "material_type";
    private static final String EXTRA_MATERIAL_GROUP_INDEX = "material_group_index";
    private static final String EXTRA_SHOW_MATERIAL_INDEX = "material_index";
    private static final String EXTRA_SHOW_IS_FAVORITE = "is_favorite";

    /**
     * 广告页面返回后（onActivityResult）需要继续执行的操作。
     */
    public int pendingAction;
    /**
     * Set when the wallpaper permission request returns without RESULT_OK; onResume clears it and
     * applies again if a live wallpaper is then active.
     */
    public boolean applyPending;
    public WallPaperDetailViewModel viewModel;
    /**
     * Built on the first showSetWallpaperChooser call and reused afterwards, so its listener is
     * attached only once.
     */
    public WallpaperSettingChooserDialog.Builder chooserDialogBuilder;
    public RewardAdManager adManager;
    /**
     * Any value other than -2 is copied onto each shown material with setWallType, in
     * updateMaterialView and onApplyClick.
     */
    public int materialType;
    public int materialGroupIndex;
    /**
     * Index, in the loaded list after any default entry is inserted, of the one wallpaper this
     * screen shows.
     */
    public int materialIndex;
    /**
     * True when opened from the favourites; it changes the analytics tags and turns off the
     * default black entry.
     */
    public boolean isFavorite;
    public WallPaperDetailAdapter adapter;
    public SensorController sensorController;
    /**
     * Time of the last handled favourite tap, compared against TOUCH_THRESHOLD.
     */
    public long lastClickTime;
    /**
     * The material on the current pager page, or null before the first list arrives;
     * updateMaterialView and onApplyClick fill it from the adapter.
     */
    @Nullable
    public WallPaperMaterial currentMaterial;

    /**
     * Extras read back in setupViews. Missing values default to 0 and false.
     */
    public static void start(Context context, int materialType, int groupIndex, int materialIndex, boolean isFavorite) {
        Intent intent = new Intent(context, WallpaperDetailActivity.class);
        intent.putExtra(EXTRA_MATERIAL_TYPE, materialType);
        intent.putExtra(EXTRA_MATERIAL_GROUP_INDEX, groupIndex);
        intent.putExtra(EXTRA_SHOW_MATERIAL_INDEX, materialIndex);
        intent.putExtra(EXTRA_SHOW_IS_FAVORITE, isFavorite);
        context.startActivity(intent);
    }

    /**
     * Refresh without force, so nothing is rebound when the current page still holds the same
     * material object.
     */
    public final void refreshCurrentMaterial() {
        updateMaterialView(false);
    }

    /**
     * Reads the material at the pager's current position and rebinds the background image and
     * bottom bar. With force false it returns when that object is identical (==) to
     * currentMaterial; the download callbacks pass true because the object is the same while its
     * download state has changed.
     */
    public final void updateMaterialView(boolean force) {
        // Glide.with and the view bindings must not be used on a finishing or destroyed activity.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // 当前页面视图内容与 adapter 中的元素一致，所以直接从 adapter 中获取即可。
        int currentItem = binding.viewPager.getCurrentItem();
        WallPaperMaterial info = adapter.getMaterial(currentItem);
        // Null when the adapter has no item at that position, for example before the first list
        // has been submitted.
        if (info == null) {
            return;
        }
        if (!force && this.currentMaterial == info) {
            return;
        }
        this.currentMaterial = info;

        // With -2 the material keeps its own wall type.
        if (materialType != -2) {
            currentMaterial.setWallType(materialType);
        }

        binding.lyDetailBottom.btnFavoritesSwitch.setSelected(currentMaterial.isFavorite());
        // Prefers the dedicated wall image and falls back to the big preview image when it is
        // missing.
        if (currentMaterial.getWall_image() == null) {
            Glide.with(this).load(currentMaterial.getBigImg()).into(binding.bgImage);
        } else {
            Glide.with(this).load(currentMaterial.getWall_image()).into(binding.bgImage);
        }

        // The default black entry (type 1, group 0, index 0, not a favourite) hides favorite and
        // share and always offers "set as wallpaper", whether or not it is downloaded.
        if (WallpaperDownloader.isDownloaded(currentMaterial)) {// 已经下载过了
            if (!isFavorite && materialType == 1 && materialGroupIndex == 0 && materialIndex == 0) {
                binding.lyDetailBottom.btnFavoritesSwitch.setVisibility(View.GONE);
                binding.lyDetailBottom.btnShare.setVisibility(View.GONE);
                binding.lyDetailBottom.btnDownload.setSelected(true);
                binding.lyDetailBottom.tvApply.setText(getString(R.string.set_as_wallpaper));
            } else {
                binding.lyDetailBottom.btnDownload.setSelected(true);
                binding.lyDetailBottom.tvApply.setVisibility(View.VISIBLE);
                binding.lyDetailBottom.tvApply.setText(getString(R.string.set_as_wallpaper));
            }
        } else {
            if (!isFavorite && materialType == 1 && materialGroupIndex == 0 && materialIndex == 0) {
                binding.lyDetailBottom.btnFavoritesSwitch.setVisibility(View.GONE);
                binding.lyDetailBottom.btnShare.setVisibility(View.GONE);
                binding.lyDetailBottom.btnDownload.setSelected(true);
                binding.lyDetailBottom.tvApply.setVisibility(View.VISIBLE);
                binding.lyDetailBottom.tvApply.setText(getString(R.string.set_as_wallpaper));
            } else {
                // This branch changes only the text, not the visibility of tvApply.
                binding.lyDetailBottom.btnDownload.setSelected(false);
                binding.lyDetailBottom.tvApply.setText(getString(R.string.download));
            }
        }

        // The hot badge shows only for a material that is not yet downloaded and has is_hot 1, the
        // same case onApplyClick routes through the reward dialog.
        if (WallpaperDownloader.isDownloaded(currentMaterial)) {
            binding.lyDetailBottom.vipFlag.setVisibility(View.INVISIBLE);
        } else {
            binding.lyDetailBottom.vipFlag.setVisibility(info.getIs_hot() == 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Opens the home/lock chooser for currentMaterial and logs a show event. Each listener
     * callback writes settings through applyLockScreen, applyHomeScreen or both, then logs the
     * chosen target, using the _3d keys only when the box is checked and the material is type 1.
     */
    public final void showSetWallpaperChooser() {
        if (this.currentMaterial == null) {
            return;
        }

        if (chooserDialogBuilder == null) {
            chooserDialogBuilder = new WallpaperSettingChooserDialog.Builder(this);
            // The listener reads currentMaterial when a choice is made, not when it is built, so
            // after a page change the reused builder still applies the current wallpaper.
            chooserDialogBuilder.setListener(new WallpaperSettingChooserListener() {
                @Override
                public void applyLock(boolean checked) {
                    applyLockScreen(WallpaperDetailActivity.this, checked, true);
                    HashMap<String, String> map = new HashMap<>();
                    // checked is the dialog's 3D box; the same value becomes the scrolling flag in
                    // the saved settings.
                    if (checked && currentMaterial.getType() == 1) {
                        map.put("click_3d", "lock");
                        WallPaperMaterial material = WallpaperDetailActivity.this.currentMaterial;
                        map.put("clickLock_3d", material != null ? material.getName() : "unknown");
                    } else {
                        map.put("click", "lock");
                        WallPaperMaterial material = WallpaperDetailActivity.this.currentMaterial;
                        map.put("clickLock", material != null ? material.getName() : "unknown");
                    }
                    FlurryAgent.logEvent(getMaterialTypeTag(currentMaterial) + "_chooser", map);
                }

                @Override
                public void applyHome(boolean checked) {
                    applyHomeScreen(WallpaperDetailActivity.this, checked);
                    HashMap<String, String> map = new HashMap<>();
                    if (checked && currentMaterial.getType() == 1) {
                        map.put("click_3d", "home");
                        WallPaperMaterial material = WallpaperDetailActivity.this.currentMaterial;
                        map.put("clickHome_3d", material != null ? material.getName() : "unknown");
                    } else {
                        map.put("click", "home");
                        WallPaperMaterial material = WallpaperDetailActivity.this.currentMaterial;
                        map.put("clickHome", material != null ? material.getName() : "unknown");
                    }
                    FlurryAgent.logEvent(getMaterialTypeTag(currentMaterial) + "_chooser", map);
                }

                @Override
                public void applyHomeAndLock(boolean checked) {
                    // Lock goes first with openMain false, which makes its applyWallpaper call do
                    // nothing, so only the home apply that follows can open MainActivity or the
                    // live wallpaper chooser.
                    applyLockScreen(WallpaperDetailActivity.this, checked, false);
                    applyHomeScreen(WallpaperDetailActivity.this, checked);
                    HashMap<String, String> map = new HashMap<>();
                    if (checked && currentMaterial.getType() == 1) {
                        map.put("click_3d", "home_lock");
                        WallPaperMaterial material = WallpaperDetailActivity.this.currentMaterial;
                        map.put("clickHomeLock_3d", material != null ? material.getName() : "unknown");
                    } else {
                        map.put("click", "home_lock");
                        WallPaperMaterial material = WallpaperDetailActivity.this.currentMaterial;
                        map.put("clickHomeLock", material != null ? material.getName() : "unknown");
                    }
                    FlurryAgent.logEvent(getMaterialTypeTag(currentMaterial) + "_chooser", map);
                }
            });
        }
        // The 3D box applies to type 1 materials only, so it is hidden for any other type each
        // time the dialog opens.
        chooserDialogBuilder.binding.use3dCheckBox.setVisibility(currentMaterial.getType() == 1 ? View.VISIBLE : View.GONE);
        chooserDialogBuilder.show();

        HashMap<String, String> map = new HashMap<>();
        map.put("action", "show");
        FlurryAgent.logEvent(getMaterialTypeTag(this.currentMaterial) + "_chooser", map);
    }

    /**
     * Runs for hot materials from DownloadRewardDialog's listener. The reward manager either
     * reports a result, and the download page opens only when the reward completed, or calls
     * onShowAd so another ad format can stand in.
     */
    public final void showDownloadRewardAd() {
        if (this.currentMaterial == null) {
            return;
        }

        this.adManager.showRewardDialog(this.getActivity(), new RewardAdManager.RewardCallback() {
            @Override
            public void onRewardResult(boolean completed) {
                if (completed) {
                    startDownloadAfterReward(WallpaperDetailActivity.this);
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("by_ad", String.valueOf(completed));
                FlurryAgent.logEvent("gift_event", map);
            }

            @Override
            public void onShowAd() {
                // 先展示自定义广告，失败之后再展示插屏广告
                if (RemoteConfig.getBoolean("no_reward_st")) {
                    // Set before showForResult so the ad screen's result opens the download page
                    // in onActivityResult; reset if that screen did not show.
                    pendingAction = PENDING_ACTION_OPEN_DOWNLOAD;
                    boolean isShow = AdActivityManager.getInstance().showForResult(WallpaperDetailActivity.this, "download_reward_inter");
                    if (!isShow) {
                        pendingAction = PENDING_ACTION_NONE;
                        // The interstitial opens the download page from onAdClosed instead, so
                        // pendingAction stays NONE on this path.
                        isShow = InterstitialAdManager.getInstance().showInterstitial(WallpaperDetailActivity.this.getActivity(), new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // 广告关闭之后启动壁纸下载页面
                                startDownloadAfterReward(WallpaperDetailActivity.this);
                            }
                        }, "download_reward_inter");
                    }
                    // Neither format showed: no download page opens and the user is told that no
                    // ad is available.
                    if (!isShow) {
                        pendingAction = PENDING_ACTION_NONE;
                        Toast.makeText(WallpaperDetailActivity.this, R.string.reward_ad_not_available, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With the remote flag off the interstitial is tried first and the ad screen
                    // is the fallback.
                    pendingAction = PENDING_ACTION_NONE;
                    boolean isShow = InterstitialAdManager.getInstance().showInterstitial(WallpaperDetailActivity.this.getActivity(), new AdListener() {
                        @Override
                        public void onAdClosed() {
                            startDownloadAfterReward(WallpaperDetailActivity.this);
                        }
                    }, "gift_reward_inter");
                    if (!isShow) {
                        pendingAction = PENDING_ACTION_OPEN_DOWNLOAD;
                        isShow = AdActivityManager.getInstance().showForResult(WallpaperDetailActivity.this, "gift_reward_inter");
                    }
                    if (!isShow) {
                        pendingAction = PENDING_ACTION_NONE;
                        Toast.makeText(WallpaperDetailActivity.this, R.string.reward_ad_not_available, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Static helper used by the anonymous callbacks to open the download page on the given
     * activity.
     */
    public static void startDownloadAfterReward(WallpaperDetailActivity activity) {
        activity.openDownloadPage();
    }

    /**
     * Hands the material and type to WallpaperDownloadActivity through its static fields rather
     * than intent extras, so both are set before the activity starts. Its RESULT_OK comes back
     * through REQ_CODE_DOWNLOAD_PAGE and replays the bottom button click.
     */
    public final void openDownloadPage() {
        WallpaperDownloadActivity.pendingMaterialType = materialType;
        WallpaperDownloadActivity.pendingMaterial = this.currentMaterial;

        Intent intent = new Intent(this, WallpaperDownloadActivity.class);
        startActivityForResult(intent, REQ_CODE_DOWNLOAD_PAGE);
    }

    /**
     * Saves the material's wallpaper type, local path and scrolling flag into the settings from
     * getHomeSettings and publishes them on homeWallpaperLive. It then stores live_lock true and
     * runs applyWallpaper(openMain), which does nothing when openMain is false.
     */
    public static void applyLockScreen(WallpaperDetailActivity activity, boolean scrolling, boolean openMain) {
        if (activity.currentMaterial != null) {
            WallpaperSettings settings = WallpaperSettings.getHomeSettings();
            settings.wallpaperType = AppUtils.toWallpaperType(activity.currentMaterial);
            settings.wallpaperPath = WallpaperDownloader.getLocalPath(activity.currentMaterial);
            settings.scrolling = scrolling;
            settings.save();
            activity.viewModel.appConfig.homeWallpaperLive.setValue(settings);
            // live_lock is written to the store and also pushed to liveLockLive, so observers get
            // the change without reading the store again.
            activity.viewModel.appConfig.store.putBoolean("live_lock", true);
            activity.viewModel.appConfig.liveLockLive.setValue(Boolean.TRUE);
            activity.applyWallpaper(openMain);
        }
    }

    /**
     * Same settings steps with getLockSettings and lockWallpaperLive; unlike applyLockScreen it
     * does not set live_lock.
     */
    public static void applyHomeScreen(WallpaperDetailActivity activity, boolean scrolling) {
        if (activity.currentMaterial != null) {
            WallpaperSettings settings = WallpaperSettings.getLockSettings();
            settings.wallpaperType = AppUtils.toWallpaperType(activity.currentMaterial);
            settings.wallpaperPath = WallpaperDownloader.getLocalPath(activity.currentMaterial);
            settings.scrolling = scrolling;
            settings.save();
            activity.viewModel.appConfig.lockWallpaperLive.setValue(settings);
            // Apply now when AppUtils.isLiveWallpaperActive() holds; otherwise hand off to AppUtils.openLiveWallpaperChooser.
            if (AppUtils.isLiveWallpaperActive()) {
                activity.applyWallpaper(true);
            } else {
                AppUtils.openLiveWallpaperChooser(activity);
            }
        }
    }

    /**
     * Called directly, from interstitial onAdClosed callbacks, and from onActivityResult when
     * pendingAction is OPEN_MAIN; each call starts MainActivity with no extra flags.
     */
    public final void openMainPage() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction("action_apply_success");
        startActivity(intent);
    }

    /**
     * Downloader callback for any url; it acts only when the url equals the current material's
     * data url, then forces a rebind because the material object itself is unchanged.
     */
    @Override
    public void onDownloadFinished(String url) {
        WallPaperMaterial material = this.currentMaterial;
        if (material == null) {
            return;
        }
        // Read before the destroyed check; currentMaterial is checked again after it.
        String dataUrl = material.getMaterialDataUrl();
        if (isDestroyed()) {
            return;
        }
        if (this.currentMaterial == null) {
            return;
        }
        if (dataUrl != null && dataUrl.equals(url)) {
            updateMaterialView(true);
            // The page is highlighted only while resumed; otherwise onResume highlights it later.
            if (resumed) {
                int currentItem = binding.viewPager.getCurrentItem();
                adapter.highlightPosition(currentItem);
            }
        }
    }

    /**
     * Same url match as onDownloadFinished without the highlight; the forced rebind brings the
     * bottom bar back in line with the removed file.
     */
    @Override
    public void onDownloadRemoved(String url) {
        if (this.currentMaterial == null) {
            return;
        }
        String dataUrl = this.currentMaterial.getMaterialDataUrl();
        if (isDestroyed()) {
            return;
        }
        if (this.currentMaterial == null) {
            return;
        }
        if (url.equals(dataUrl)) {
            updateMaterialView(true);
        }
    }

    /**
     * Removes this activity from the shared downloader's listener list before the base release,
     * undoing the add in setupViews.
     */
    @Override
    public void release() {
        WallpaperDownloader.InstanceHolder.INSTANCE.listeners.remove(this);
        super.release();
    }

    /**
     * Progress is not shown on this screen; only finished and removed downloads change it.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void onDownloadProgress(String url, int progress) {

    }

    /**
     * A failed download leaves the bottom bar unchanged.
     */
    @Override
    public void onDownloadFailed(String url) {
    }

    /**
     * While resumed, moves the GL surface of the selected, visible page by the tilt readings. The
     * axes swap with orientation: landscape uses (values[1], values[2]) and portrait uses
     * (-values[2], values[1]), so {0, 0.3, 0.1} gives (0.3, 0.1) in landscape and (-0.1, 0.3) in
     * portrait.
     */
    @Override
    public void onSensorChanged(float[] values) {
        if (resumed) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (adapter != null) {
                    float x = values[1];
                    float y = values[2];
                    WallPaperDetailAdapter.WallpaperDetailViewHolder holder = adapter.selectedHolder;
                    if (holder != null && holder.visible) {
                        holder.binding.itemGlsurface.setOffset(x, y);
                    }
                }
            } else {
                if (adapter != null) {
                    float x = -values[2];
                    float y = values[1];
                    WallPaperDetailAdapter.WallpaperDetailViewHolder holder = adapter.selectedHolder;
                    if (holder != null && holder.visible) {
                        holder.binding.itemGlsurface.setOffset(x, y);
                    }
                }
            }
        }
    }

    /**
     * Uses viewModel and adapter from setupViews, so it must run after it. The SensorController
     * made here is registered in onStart and unregistered in onStop and onDestroy.
     */
    @Override
    public void onExtraSetup() {
        sensorController = new SensorController(getApplicationContext(), this, 60);
        viewModel.appConfig.phonePreviewLive.observe(this, phonePreview -> {
            adapter.setPhonePreview(phonePreview);
            binding.topBar.rightIcon.setSelected(phonePreview);
        });
        // Every emission of the list goes through onMaterialsLoaded, which submits the chosen item
        // again.
        viewModel.materials.observe(this, this::onMaterialsLoaded);
    }

    /**
     * Reads the extras, builds the view model and pager, registers with the downloader and wires
     * the buttons.
     */
    @Override
    public void setupViews() {
        AppUtils.setStatusBarColor(this, 0);
        AppUtils.adjustForStatusBar(binding.topBar.getRoot());

        // Loaded here so showDownloadRewardAd has a manager to show from later.
        adManager = RewardAdManager.getInstance(this);
        adManager.load();

        Intent intent = getIntent();
        materialType = intent.getIntExtra(EXTRA_MATERIAL_TYPE, 0);
        materialGroupIndex = intent.getIntExtra(EXTRA_MATERIAL_GROUP_INDEX, 0);// 分类
        materialIndex = intent.getIntExtra(EXTRA_SHOW_MATERIAL_INDEX, 0);// 要展示的壁纸
        isFavorite = intent.getBooleanExtra(EXTRA_SHOW_IS_FAVORITE, false);// 是否展示收藏列表

        Bundle args = new Bundle();
        args.putInt(EXTRA_MATERIAL_TYPE, materialType);
        args.putInt(EXTRA_MATERIAL_GROUP_INDEX, materialGroupIndex);
        args.putBoolean(EXTRA_SHOW_IS_FAVORITE, isFavorite);

        // The key joins type and group, for example type 1 group 0 gives 1_0, so different groups
        // get separate view models; the index is applied later in onMaterialsLoaded.
        viewModel = AppUtils.obtainViewModel(this, WallPaperDetailViewModel.class, materialType + "_" + materialGroupIndex, args);

        adapter = new WallPaperDetailAdapter(this);
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        binding.viewPager.setAdapter(adapter);
        // Every page change rebinds for the new material and moves the highlight to the new page.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                refreshCurrentMaterial();

                adapter.clearSelection();
                adapter.highlightPosition(position);
            }
        });
        WallpaperDownloader manager = WallpaperDownloader.InstanceHolder.INSTANCE;
        // WallpaperDownloader is a single shared instance, so this guard keeps the activity from being
        // added twice. release() removes it.
        if (!manager.listeners.contains(this)) {
            manager.listeners.add(this);
        }

        // Taps during a swipe are ignored so the action never targets a page that is still
        // settling.
        binding.lyDetailBottom.llDownloadBg.setOnClickListener(v -> {
            if (binding.viewPager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
                return;
            }
            onApplyClick();
        });

        binding.lyDetailBottom.btnShare.setOnClickListener(v -> {
            AppUtils.logEvent("detail_click_share");
            AppUtils.shareApp(WallpaperDetailActivity.this);
        });

        binding.topBar.leftIcon.setImageResource(R.drawable.ic_back);
        binding.topBar.leftIcon.setOnClickListener(v -> finish());
        binding.topBar.rightIcon.setImageResource(R.drawable.selector_phone_preview_switch_icon);
        binding.topBar.rightIcon.setOnClickListener(this::togglePhonePreview);
        binding.lyDetailBottom.btnFavoritesSwitch.setOnClickListener(this::toggleFavorite);
    }

    /**
     * Flips the preview state taken from the icon's selection, logs it, stores it as phone_preview
     * and publishes it; the observer in onExtraSetup then passes the value to the adapter.
     */
    public void togglePhonePreview(View v) {
        boolean checked = !binding.topBar.rightIcon.isSelected();

        HashMap<String, String> map = new HashMap<>();
        map.put("checked", checked ? "true" : "false");
        map.put("location", "detail");
        FlurryAgent.logEvent("st_phone_preview", map);

        AppUtils.logEvent("st_click_phone_preview", checked);

        viewModel.appConfig.store.putBoolean("phone_preview", checked);
        viewModel.appConfig.phonePreviewLive.setValue(checked);

        binding.topBar.rightIcon.setSelected(checked);
    }

    /**
     * Flips the favourite flag at once for the UI and writes the change to the database on
     * databaseExecutor, off the main thread.
     */
    public void toggleFavorite(View v) {
        if (this.currentMaterial == null) {
            return;
        }
        // For example a tap 150 ms after the last handled one returns here, while one 250 ms after
        // goes ahead.
        if ((System.currentTimeMillis() - this.lastClickTime) <= TOUCH_THRESHOLD) {
            return;
        }
        this.lastClickTime = System.currentTimeMillis();
        // wasFavorite chooses add or remove; the material already holds its new state when
        // createInstance builds the database record.
        boolean wasFavorite = this.currentMaterial.isFavorite();
        boolean favorite = !wasFavorite;
        this.currentMaterial.setFavorite(favorite);
        binding.lyDetailBottom.btnFavoritesSwitch.setSelected(favorite);
        if (wasFavorite) {
            WallPaperMaterial material = this.currentMaterial;
            material.setFavorite(false);
            FavoriteRepository repository = viewModel.favoriteRepository;
            FavoriteWallpaper wallpaper = FavoriteWallpaper.createInstance(material);
            WallpaperDatabase.databaseExecutor.execute(() -> repository.removeFavorite(wallpaper));
        } else {
            WallPaperMaterial material = this.currentMaterial;
            material.setFavorite(true);
            FavoriteRepository repository = viewModel.favoriteRepository;
            FavoriteWallpaper wallpaper = FavoriteWallpaper.createInstance(material);
            WallpaperDatabase.databaseExecutor.execute(() -> repository.addFavorite(wallpaper));
        }
    }

    /**
     * Does nothing when openMain is false. Otherwise, when RemoteConfig enables mw_as_js for
     * Themeuse_as, an ad screen or an interstitial comes first, in an order set by Themeuse_st,
     * and MainActivity opens after it; when neither shows, or anything in the block throws,
     * MainActivity opens at once.
     */
    public final void applyWallpaper(boolean openMain) {
        if (openMain) {
            pendingAction = PENDING_ACTION_NONE;
            try {
                if (RemoteConfig.getBoolean("mw_as_js", "Themeuse_as")) {
                    if (RemoteConfig.getBoolean("Themeuse_st")) {
                        // On the ad screen path MainActivity opens later from onActivityResult; on
                        // the interstitial path it opens from onAdClosed.
                        pendingAction = PENDING_ACTION_OPEN_MAIN;
                        boolean isShow = AdActivityManager.getInstance().showForResult(this, "live_detail_apply");
                        if (!isShow) {
                            pendingAction = PENDING_ACTION_NONE;
                            isShow = InterstitialAdManager.getInstance().showInterstitial(this, new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    openMainPage();
                                }
                            }, "live_detail_apply");
                        }
                        // No ad showed, so MainActivity opens directly.
                        if (!isShow) {
                            openMainPage();
                        }
                    } else {
                        pendingAction = PENDING_ACTION_NONE;
                        boolean isShow = InterstitialAdManager.getInstance().showInterstitial(this, new AdListener() {
                            @Override
                            public void onAdClosed() {
                                openMainPage();
                            }
                        }, "live_detail_apply");
                        if (!isShow) {
                            pendingAction = PENDING_ACTION_OPEN_MAIN;
                            isShow = AdActivityManager.getInstance().showForResult(this, "live_detail_apply");
                        }
                        if (!isShow) {
                            pendingAction = PENDING_ACTION_NONE;
                            openMainPage();
                        }

                    }
                } else {
                    openMainPage();
                }
            } catch (Exception e) {
                openMainPage();
            }
        }
    }

    /**
     * Handles the bottom button. The default black entry and downloaded materials open the
     * chooser; a material neither downloaded nor downloading heads to the download page, through
     * the reward dialog when hot or through the ad gate otherwise. A material that is still
     * downloading gets no action.
     */
    public final void onApplyClick() {
        if (this.currentMaterial == null) {
            this.currentMaterial = this.adapter.getMaterial(binding.viewPager.getCurrentItem());// 容错处理
            if (this.currentMaterial == null) {
                return;
            }
            if (materialType != -2) {
                currentMaterial.setWallType(materialType);
            }
        }
        WallPaperMaterial info = this.currentMaterial;
        // The default entry is matched by its display name, the same string onMaterialsLoaded
        // gives it, and needs no download.
        if (info.getName()!=null&&info.getName().equals(getString(R.string.hd_default_black))){
            HashMap<String, String> map = new HashMap<>();
            map.put("name", info.getName());
            FlurryAgent.logEvent(getMaterialTypeTag(this.currentMaterial) + "_click_apply", map);

            showSetWallpaperChooser();
        }else {
            if (WallpaperDownloader.isDownloaded(currentMaterial)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("name", info.getName());
                FlurryAgent.logEvent(getMaterialTypeTag(this.currentMaterial) + "_click_apply", map);

                showSetWallpaperChooser();
            } else if (!WallpaperDownloader.isDownloading(this.currentMaterial)) {
                if (this.currentMaterial != null) {
                    // Hot materials go through the reward dialog, whose listener runs
                    // showDownloadRewardAd.
                    if (this.currentMaterial.getIs_hot() == 1) {
                        DownloadRewardDialog.Builder builder = new DownloadRewardDialog.Builder(WallpaperDetailActivity.this);
                        builder.listener = this::showDownloadRewardAd;
                        builder.show();
                    } else {
                        pendingAction = PENDING_ACTION_NONE;
                        try {
                            // Same ad gate as applyWallpaper with the download_as and download_st
                            // keys; each path ends in openDownloadPage, either at once, after the
                            // interstitial closes, or from onActivityResult.
                            if (RemoteConfig.getBoolean("mw_as_js", "download_as")) {
                                if (RemoteConfig.getBoolean("download_st")) {
                                    pendingAction = PENDING_ACTION_OPEN_DOWNLOAD;
                                    boolean isShow = AdActivityManager.getInstance().showForResult(this, "live_detail_download");
                                    if (!isShow) {
                                        pendingAction = PENDING_ACTION_NONE;
                                        isShow = InterstitialAdManager.getInstance().showInterstitial(this, new AdListener() {
                                            @Override
                                            public void onAdClosed() {
                                                openDownloadPage();
                                            }}, "live_detail_download");
                                    }
                                    if (!isShow) {
                                        openDownloadPage();
                                    }

                                } else {
                                    pendingAction = PENDING_ACTION_NONE;
                                    boolean isShow = InterstitialAdManager.getInstance().showInterstitial(this, new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            openDownloadPage();
                                        }}, "live_detail_download");
                                    if (!isShow) {
                                        pendingAction = PENDING_ACTION_OPEN_DOWNLOAD;
                                        isShow = AdActivityManager.getInstance().showForResult(this, "live_detail_download");
                                    }
                                    if (!isShow) {
                                        pendingAction = PENDING_ACTION_NONE;
                                        openDownloadPage();
                                    }

                                }
                            } else {
                                openDownloadPage();
                            }
                        } catch (Exception e) {

                            openDownloadPage();
                        }
                    }
                }

                // The download event is logged whichever route was taken: the reward dialog, an
                // ad, or the page opening directly.
                HashMap<String, String> map = new HashMap<>();
                map.put("name", info.getName());
                FlurryAgent.logEvent(getMaterialTypeTag(this.currentMaterial) + "_download", map);
            }
        }

    }

    /**
     * Called for every emission from the view model. A null or empty list, or an index outside the
     * list, calls release and leaves the pager without items.
     */
    public final void onMaterialsLoaded(List<WallPaperMaterial> materialList) {
        if (materialList == null || materialList.size() == 0) {
            release();
            return;
        }
        // Type 1 group 0 (not the favourites) gets an extra default black entry at index 0. This
        // shifts every fetched item up by one, so materialIndex 0 means that entry, which
        // updateMaterialView and onApplyClick treat specially. The entry goes into a copy, so a
        // list delivered again does not get it twice.
        if (!isFavorite && materialType == 1 && materialGroupIndex == 0) {
            RemoteWallpaperMaterial remoteMaterial = new RemoteWallpaperMaterial();
            remoteMaterial.setName(getString(R.string.hd_default_black));
            materialList = new ArrayList<>(materialList);
            materialList.add(0, remoteMaterial);
        }

        // The adapter only ever gets one element, the chosen one. For example, index 3 of a
        // 10-item list gives a one-item list, and the pager shows it at position 0. Every load
        // takes it by the index from the intent.
        ArrayList<WallPaperMaterial> selectedMaterials = null;
        // A negative or too-large index leaves selectedMaterials null.
        if (materialIndex >= 0 && materialIndex < materialList.size()) {
            selectedMaterials = new ArrayList<>();
            selectedMaterials.add(materialList.get(materialIndex));
        }

        if (selectedMaterials == null || selectedMaterials.size() == 0) {
            release();
            return;
        }

        // After the differ commits the list, the pager moves to its only page and the adapter
        // selects it; refreshCurrentMaterial rebinds only if the material object changed.
        adapter.differ.submitList(selectedMaterials, () -> {
            binding.viewPager.setCurrentItem(0, false);
            refreshCurrentMaterial();
            adapter.selectPosition(0);
        });
    }

    /**
     * Sensor listening lasts from onStart to onStop, so tilt updates stop while the screen is
     * hidden.
     */
    @Override
    public void onStart() {
        super.onStart();
        sensorController.register();
    }

    /**
     * Clears the page selection while paused; onResume highlights the current page again.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Rebinding is skipped while the pager scrolls; onPageSelected handles the page once
            // it settles.
            if (binding.viewPager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
                updateMaterialView(false);
                adapter.highlightPosition(binding.viewPager.getCurrentItem());
            }
        }

        // Retry an apply whose permission request did not return RESULT_OK, but only if AppUtils.isLiveWallpaperActive()
        // now holds.
        if (applyPending) {
            applyPending = false;
            if (AppUtils.isLiveWallpaperActive()) {
                applyWallpaper(true);
            }
        }
    }

    /**
     * Sorts results into permission, download page and ad screen. A result with any other request
     * code and an action pending drops that action without running it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_APPLY_WALLPAPER_PERMISSION) {
            if (resultCode == Activity.RESULT_OK) {
                applyPending = false;
                applyWallpaper(true);
            } else {
                applyPending = true;
            }
        } else if (requestCode == REQ_CODE_DOWNLOAD_PAGE) {
            // A RESULT_OK replays the bottom button click, so onApplyClick decides again with the
            // material's current download state.
            if (resultCode == Activity.RESULT_OK) {
                binding.lyDetailBottom.llDownloadBg.performClick();
            }
        } else if (pendingAction != PENDING_ACTION_NONE) {
            if (requestCode == REQ_CODE_AD_SCREEN) {
                if (pendingAction == PENDING_ACTION_OPEN_MAIN) {
                    openMainPage();
                } else if (pendingAction == PENDING_ACTION_OPEN_DOWNLOAD) {
                    openDownloadPage();
                }
            }
            // Cleared after each result so that a later, unrelated result cannot run the same
            // action.
            pendingAction = PENDING_ACTION_NONE;
        }
    }

    /**
     * Releases the renderer of every holder the adapter kept and then empties the list, so the GL
     * resources go with the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        sensorController.unregister();

        // 释放各页面的资源
        for (WallPaperDetailAdapter.WallpaperDetailViewHolder holder : adapter.holders) {
            holder.binding.itemGlsurface.rendererHolder.release();
        }
        adapter.holders.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
        sensorController.unregister();
    }

    /**
     * Event names returned for this screen's open and back events; the strings are used exactly as
     * written.
     */
    @Override
    public String getOpenEventName() {
        return "AppOpen_detial";
    }

    @Override
    public String getBackEventName() {
        return "back_detial";
    }

    /**
     * Maps the material type to an analytics prefix: 1 and any other unknown type give 4k, 2 gives
     * 4d and 3 gives live, each with favorite_ in front when opened from the favourites. For
     * example type 2 from the favourites gives favorite_4d, so the chooser event is
     * favorite_4d_chooser.
     */
    public final String getMaterialTypeTag(WallPaperMaterial material) {
        switch (material.getType()) {
            case 1:
                return isFavorite ? "favorite_4k" : "4k";
            case 2:
                return isFavorite ? "favorite_4d" : "4d";
            case 3:
                return isFavorite ? "favorite_live" : "live";
            default:
                return isFavorite ? "favorite_4k" : "4k";
        }
    }
}
