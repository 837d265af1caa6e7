/*
 * Shows one clock material taken from the static pendingMaterial handoff, as either its preview
 * image or a live clock built from its downloaded files, and drives the download and apply flows.
 * setupViews takes the material, registers with the shared downloader and calls refreshUi;
 * download callbacks filtered by the material's data URL call refreshUi again. The action button
 * opens the setting chooser, whose choices save WallpaperSettings and then call applyClock, or it
 * starts the download path. Both paths try an ad screen or an interstitial first, and
 * pendingAction records where to go when a result reaches onActivityResult. release unregisters
 * the listener, and onDestroy stops the clock view and recycles the decoded bitmaps.
 */
package com.threed.live.blackwallpaper.ui.w_clock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.app.common.core.util.helper.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.base.BaseActivity;
import com.threed.live.blackwallpaper.databinding.ActivityClockWapaperDetailBinding;
import com.threed.live.blackwallpaper.model.WallPaperMaterial;
import com.threed.live.blackwallpaper.ui.activity.MainActivity;
import com.threed.live.blackwallpaper.ui.activity.WallpaperDownloadActivity;
import com.threed.live.blackwallpaper.ui.dialog.DownloadRewardDialog;
import com.threed.live.blackwallpaper.ui.dialog.WallpaperSettingChooserDialog;
import com.threed.live.blackwallpaper.ui.viewmodel.WallPaperDetailViewModel;
import app.wallpaper.core.common.download.DownloadCallback;
import app.wallpaper.core.common.download.WallpaperDownloader;
import app.settings.WallpaperSettings;
import app.wallpaper.shared.core.ui.listener.WallpaperSettingChooserListener;
import app.util.base.common.FileUtils;
import app.util.base.common.JsonUtils;
import lib.ads.mediation.core.base.sdk.manager.AdActivityManager;
import lib.ads.mediation.core.base.sdk.manager.InterstitialAdManager;
import lib.ads.mediation.core.base.sdk.manager.RemoteConfig;
import lib.ads.mediation.core.base.sdk.manager.RewardAdManager;

import java.io.File;
import java.util.HashMap;

/**
 * Detail screen for one clock material. From setupViews until release it listens to the shared
 * downloader for download events. It shows either a static preview image or a live clock
 * view, depending on whether the material is downloaded.
 */
public class ClockWapaperDetailActivity extends BaseActivity<ActivityClockWapaperDetailBinding> implements DownloadCallback.Listener {

    /**
     * Set only from pendingMaterial in setupViews; the static apply helpers, showSettingChooser,
     * showRewardAd and the download callbacks all do nothing while it is null.
     */
    public WallPaperMaterial material;
    public WallPaperDetailViewModel viewModel;
    /**
     * Built on the first showSettingChooser call and reused, so its listener is attached once per
     * activity.
     */
    public WallpaperSettingChooserDialog.Builder settingChooserDialog;
    public RewardAdManager rewardHelper;
    /**
     * Parsed from config.json in refreshUi; it stays null until a downloaded material is shown or
     * when parsing throws.
     */
    public WallClockConfig config;
    /**
     * Fixed to 4 and 0 in setupViews, which joins them into the view model key "4_0".
     */
    public int materialType;
    public int materialGroupIndex;

    /**
     * pendingAction values; onActivityResult acts on them only for request code 34, where 2 opens
     * the main page and 1 opens the download page.
     */
    private static final int ACTION_MAIN = 2;
    private static final int ACTION_DOWNLOAD = 1;
    private static final int ACTION_NONE = 0;

    /**
     * Set just before AdActivityManager.showForResult and put back to ACTION_NONE when that
     * returns false, so a navigation is left pending only when an ad screen was actually shown.
     */
    public int pendingAction = ACTION_NONE; // 0=无 1=下载页 2=主页
    /**
     * Set when request 153 comes back without RESULT_OK. onResume then retries applyClock once,
     * and only if AppUtils.isLiveWallpaperActive() is true by then.
     */
    public boolean resumeApply;


    /**
     * Decoded from the material folder by refreshUi and handed to clockView; onDestroy recycles
     * each one and sets it to null.
     */
    public Bitmap bgBitmap;
    public Bitmap clockDialBitmap;
    public Bitmap szBitmap;
    public Bitmap fzBitmap;
    public Bitmap mzBitmap;
    public Bitmap roundCenterBitmap;
    public Bitmap dataBgBitmap;

    /**
     * Read once by setupViews, which copies it into material and clears it. If it is null at that
     * point, the screen shows "Data Empty" and finishes.
     */
    public static WallPaperMaterial pendingMaterial;

    /**
     * Does nothing while material is null. The live lock settings and the "live_lock" flag are
     * stored before applyClock. applyClock returns at once when openMain is false, so false records
     * the settings with no ad or navigation.
     */
    public static void applyLiveLock(ClockWapaperDetailActivity activity, boolean scrolling, boolean openMain) {
        if (activity.material != null) {
            WallpaperSettings settings = WallpaperSettings.getHomeSettings();
            settings.wallpaperType = AppUtils.toWallpaperType(activity.material);
            settings.wallpaperPath = WallpaperDownloader.getLocalPath(activity.material);
            settings.scrolling = scrolling;
            settings.save();
            activity.viewModel.appConfig.homeWallpaperLive.setValue(settings);
            activity.viewModel.appConfig.store.putBoolean("live_lock", true);
            activity.viewModel.appConfig.liveLockLive.setValue(Boolean.TRUE);
            activity.applyClock(openMain);
        }
    }

    /**
     * Unlike applyLiveLock, this calls applyClock only when AppUtils.isLiveWallpaperActive() is already
     * true. Otherwise it only requests the permission.
     */
    public static void applyLiveWallpaper(ClockWapaperDetailActivity activity, boolean scrolling) {
        if (activity.material != null) {
            WallpaperSettings settings = WallpaperSettings.getLockSettings();
            settings.wallpaperType = AppUtils.toWallpaperType(activity.material);
            settings.wallpaperPath = WallpaperDownloader.getLocalPath(activity.material);
            settings.scrolling = scrolling;
            settings.save();
            activity.viewModel.appConfig.lockWallpaperLive.setValue(settings);
            if (!AppUtils.isLiveWallpaperActive()) {
                AppUtils.openLiveWallpaperChooser(activity);
            } else {
                activity.applyClock(true);
            }
        }
    }

    /**
     * Static wrappers that the anonymous AdListener callbacks use to reach this activity's
     * navigation methods.
     */
    public static void launchMain(ClockWapaperDetailActivity activity) {
        activity.openMainAfterApply();
    }

    public static void launchDownload(ClockWapaperDetailActivity activity) {
        activity.openDownloadPage();
    }

    @Override
    public void setupViews() {
        AppUtils.setStatusBarColor(this, Color.TRANSPARENT);
        AppUtils.adjustForStatusBar(binding.topBar.rootView);
        // The reward ad is loaded up front, so it can be ready by the time a hot material reaches
        // showRewardAd.
        rewardHelper = RewardAdManager.getInstance(this);
        rewardHelper.load();
        material = pendingMaterial;
        pendingMaterial = null;

        // Returning here, before the view model is obtained, means no later setup step runs with a
        // null material.
        if (material == null) {
            Toast.makeText(this, "Data Empty", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        binding.topBar.title.setText(R.string.clock);
        binding.topBar.leftIcon.setImageResource(R.drawable.ic_back);
        binding.topBar.leftIcon.setOnClickListener(v -> finish());

        // refreshUi runs before viewModel exists; it touches only views and material.
        refreshUi();

        materialType = 4;
        materialGroupIndex = 0;
        Bundle extras = new Bundle();
        extras.putInt("material_type", materialType);
        extras.putInt("material_group_index", materialGroupIndex);
        viewModel = AppUtils.obtainViewModel(this, WallPaperDetailViewModel.class, materialType + "_" + materialGroupIndex, extras);

        binding.lyDetailBottom.btnFavoritesSwitch.setVisibility(View.GONE);
        binding.lyDetailBottom.btnShare.setVisibility(View.GONE);

        // The contains check keeps a single registration, so each download event reaches this
        // activity once even if setupViews runs again.
        WallpaperDownloader manager = WallpaperDownloader.InstanceHolder.INSTANCE;
        if (!manager.listeners.contains(this)) {
            manager.listeners.add(this);
        }
        binding.lyDetailBottom.llDownloadBg.setOnClickListener(this::onActionClick);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 153 applies the clock at once on RESULT_OK. Any other result code leaves the
        // retry to onResume through resumeApply.
        if (requestCode == 153) {
            if (resultCode == Activity.RESULT_OK) {
                resumeApply = false;
                applyClock(true);
            } else {
                resumeApply = true;
            }
        } else if (requestCode == 88 && resultCode == Activity.RESULT_OK) {
            // Request 88 comes from openDownloadPage. On RESULT_OK the click re-runs
            // onActionClick, so a material that is now downloaded goes straight to the setting
            // chooser.
            binding.lyDetailBottom.llDownloadBg.performClick();
        } else if (pendingAction != ACTION_NONE) {
            if (requestCode == 34) {
                if (pendingAction == ACTION_MAIN) {
                    openMainAfterApply();
                } else if (pendingAction == ACTION_DOWNLOAD) {
                    openDownloadPage();
                }
            }
            pendingAction = ACTION_NONE;
        }
    }

    @Override
    public String getOpenEventName() {
        return "open_clock_detail";
    }

    @Override
    public String getBackEventName() {
        return "back_clock_detail";
    }

    @Override
    public void onExtraSetup() {

    }


    @Override
    public void onDownloadFinished(String url) {
        // The downloader reports every download to all listeners. Events are ignored after
        // destruction and for any URL other than this material's data URL.
        if (isDestroyed()) return;
        if (material == null || !material.getDataUrl().equals(url)) return;
        refreshUi();
    }

    @Override
    public void onDownloadProgress(String url, int progress) {
        if (isDestroyed()) return;
        if (material == null || !material.getDataUrl().equals(url)) return;
        // The label shows the raw percentage, e.g. progress 42 gives "42%".
        binding.lyDetailBottom.tvApply.setBackground(null);
        binding.lyDetailBottom.tvApply.setText(String.format("%d%%", progress));
    }

    @Override
    public void onDownloadFailed(String url) {
        if (isDestroyed()) return;
        if (material == null || !material.getDataUrl().equals(url)) return;
        // After the toast, refreshUi puts the button back to its not-downloaded state.
        Toast.makeText(this, R.string.cn_hs_xyw_itbsqtfi_kfnqji, Toast.LENGTH_SHORT).show();
        refreshUi();
    }

    @Override
    public void onDownloadRemoved(String url) {
        // A removed download goes through the same path as a finished one, and refreshUi re-checks
        // isDownloaded to pick the state to show.
        onDownloadFinished(url);
    }

    @Override
    public void release() {
        // Unregister before the base release so the shared downloader no longer holds this activity.
        WallpaperDownloader.InstanceHolder.INSTANCE.listeners.remove(this);
        super.release();
    }

    @Override
    public void onDestroy() {
        // The clock view is stopped first, and then each decoded bitmap is recycled and cleared.
        // The catch block keeps any failure here from interrupting destruction.
        super.onDestroy();
        try {
            binding.clockView.running = false;
            if (bgBitmap != null) {
                bgBitmap.recycle();
                bgBitmap = null;
            }
            if (clockDialBitmap != null) {
                clockDialBitmap.recycle();
                clockDialBitmap = null;
            }
            if (szBitmap != null) {
                szBitmap.recycle();
                szBitmap = null;
            }
            if (fzBitmap != null) {
                fzBitmap.recycle();
                fzBitmap = null;
            }
            if (mzBitmap != null) {
                mzBitmap.recycle();
                mzBitmap = null;
            }
            if (roundCenterBitmap != null) {
                roundCenterBitmap.recycle();
                roundCenterBitmap = null;
            }
            if (dataBgBitmap != null) {
                dataBgBitmap.recycle();
                dataBgBitmap = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // One-shot flag: it is cleared before the check, so a return to the screen retries at most
        // once per deferred result.
        if (resumeApply) {
            resumeApply = false;
            if (AppUtils.isLiveWallpaperActive()) {
                applyClock(true);
            } else {
                Toast.makeText(this, R.string.cn_hs_bfqqufujw_fuuqd_jwwtw, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Three states. A downloaded material opens the setting chooser, and one not downloading
     * starts the download flow. A click while it downloads does nothing.
     */
    public void onActionClick(View v) {
        // 已下载 → 弹选择器
        if (WallpaperDownloader.isDownloaded(material)) {
            // The event name is built from pageName, e.g. "<pageName>_apply_chooser".
            HashMap<String, String> param = new HashMap<>();
            param.put("name", material.getName());
            FlurryAgent.logEvent(pageName + "_apply_chooser", param);

            showSettingChooser();
            return;
        }
        // A material still downloading fails both checks, so the click changes nothing.
        if (!WallpaperDownloader.isDownloading(material)) {
            // 热门：弹激励下载框；非热门：先尝试广告再下载
            if (material.getIs_hot() == 1) {
                // The dialog's listener is showRewardAd, which reaches the download page only
                // through a reward or a fallback ad.
                DownloadRewardDialog.Builder builder = new DownloadRewardDialog.Builder(this);
                builder.listener = this::showRewardAd;
                builder.show();
            } else {
                pendingAction = ACTION_NONE;
                try {
                    // "download_as" decides whether ads are tried at all, and "download_st"
                    // decides the order: true tries the ad screen before the interstitial.
                    if (RemoteConfig.getBoolean("mw_as_js", "download_as")) {
                        if (RemoteConfig.getBoolean("download_st")) {
                            pendingAction = ACTION_DOWNLOAD;
                            // When showForResult returns true, navigation waits for
                            // onActivityResult with ACTION_DOWNLOAD.
                            boolean shown = AdActivityManager.getInstance().showForResult(ClockWapaperDetailActivity.this, "clock_detail_download");
                            if (!shown) {
                                pendingAction = ACTION_NONE;
                                // An interstitial reaches the download page through onAdClosed
                                // instead, so pendingAction has already been cleared.
                                shown = InterstitialAdManager.getInstance().showInterstitial(ClockWapaperDetailActivity.this, new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        launchDownload(ClockWapaperDetailActivity.this);
                                    }
                                }, "clock_detail_download");
                            }
                            if (!shown) openDownloadPage();
                        } else {
                            pendingAction = ACTION_NONE;
                            // Reverse order: interstitial first, then the ad screen, and the
                            // download page directly when neither is shown.
                            boolean shown = InterstitialAdManager.getInstance().showInterstitial(ClockWapaperDetailActivity.this, new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    launchDownload(ClockWapaperDetailActivity.this);
                                }
                            }, "clock_detail_download");
                            if (!shown) {
                                pendingAction = ACTION_DOWNLOAD;
                                shown = AdActivityManager.getInstance().showForResult(ClockWapaperDetailActivity.this, "clock_detail_download");
                            }
                            if (!shown) {
                                pendingAction = ACTION_NONE;
                                openDownloadPage();
                            }
                        }
                    } else {
                        openDownloadPage();
                    }
                } catch (Exception ex) {
                    openDownloadPage();
                }
            }
            // For both hot and other materials, the download event is logged and the button
            // background cleared each time this flow starts.
            HashMap<String, String> param = new HashMap<>();
            param.put("name", material.getName());
            FlurryAgent.logEvent(pageName + "_download", param);

            binding.lyDetailBottom.tvApply.setBackground(null);
        }

    }

    /**
     * Returns without doing anything when openMain is false. It runs the same
     * interstitial/reward cascade as the download flow, keyed by "Themeuse_as"/"Themeuse_st", but
     * ends on the main page through ACTION_MAIN. If no ad shows or an exception occurs, the main
     * page opens directly.
     */
    public final void applyClock(boolean openMain) {
        if (!openMain) return;
        pendingAction = ACTION_NONE;
        try {
            if (RemoteConfig.getBoolean("mw_as_js", "Themeuse_as")) {
                if (RemoteConfig.getBoolean("Themeuse_st")) {
                    pendingAction = ACTION_MAIN;
                    boolean shown = AdActivityManager.getInstance().showForResult(ClockWapaperDetailActivity.this, "clock_detail_apply");
                    if (!shown) {
                        pendingAction = ACTION_NONE;
                        shown = InterstitialAdManager.getInstance().showInterstitial(ClockWapaperDetailActivity.this, new AdListener() {
                            @Override
                            public void onAdClosed() {
                                launchMain(ClockWapaperDetailActivity.this);
                            }
                        }, "clock_detail_apply");
                    }
                    // Reached only when neither ad was shown. An interstitial that was shown opens
                    // the main page from onAdClosed.
                    if (!shown) openMainAfterApply();
                } else {
                    pendingAction = ACTION_NONE;
                    boolean shown = InterstitialAdManager.getInstance().showInterstitial(ClockWapaperDetailActivity.this, new AdListener() {
                        @Override
                        public void onAdClosed() {
                            launchMain(ClockWapaperDetailActivity.this);
                        }
                    }, "clock_detail_apply");
                    if (!shown) {
                        pendingAction = ACTION_MAIN;
                        shown = AdActivityManager.getInstance().showForResult(ClockWapaperDetailActivity.this, "clock_detail_apply");
                    }
                    if (!shown) {
                        pendingAction = ACTION_NONE;
                        openMainAfterApply();
                    }
                }
            } else {
                openMainAfterApply();
            }
        } catch (Exception ex) {
            // As in the download flow, any exception skips the ads and goes to the main page.
            openMainAfterApply();
        }
    }

    /**
     * Requires a non-null material. A downloaded material gets the live clock built from its
     * downloaded files; otherwise the big image preview and a download label are shown. Runs again
     * after every download completion or failure.
     */
    public final void refreshUi() {
        // The preview is requested in both states, although clockImg is hidden just below for a
        // downloaded material.
        Glide.with(this)
                .load(material.getBigImg())
                .placeholder(R.drawable.drawable_fullscreen_place_holder_big)
                .into(binding.clockImg);

        if (WallpaperDownloader.isDownloaded(material)) {
            // 已下载：按钮显示 set_as_wallpaper，实时表盘替换预览图
            binding.lyDetailBottom.rootView.setVisibility(View.VISIBLE);
            binding.lyDetailBottom.tvApply.setText(R.string.set_as_wallpaper);
            binding.lyDetailBottom.btnDownload.setSelected(true);
            binding.lyDetailBottom.tvApply.setVisibility(View.VISIBLE);
            binding.clockView.setVisibility(View.VISIBLE);
            binding.clockImg.setVisibility(View.GONE);

            String localPath = WallpaperDownloader.getLocalPath(material);
            // The config sits directly inside the material folder, e.g. local path "d" gives
            // "d/config.json".
            String configPath = localPath + File.separator + WallClockConfig.jsonConfig;

            // 配置读取失败时跳过表盘设置
            boolean configLoaded = true;
            try {
                config = JsonUtils.fromJson(FileUtils.readText(configPath), WallClockConfig.class);
            } catch (Exception ex) {
                ex.printStackTrace();
                configLoaded = false;
            }

            if (configLoaded) {
                // A parse that returns null counts as broken data and closes the screen. An
                // exception only skips the clock setup and leaves the screen open.
                if (config == null) {
                    ToastUtils.showShort("data error");
                    finish();
                } else {
                    // Each image name from the config is resolved inside the material folder.
                    // BitmapFactory.decodeFile gives null for a file it cannot read, and that null
                    // is passed on to clockView as is.
                    bgBitmap = BitmapFactory.decodeFile(localPath + File.separator + config.getBg_img());
                    clockDialBitmap = BitmapFactory.decodeFile(localPath + File.separator + config.getBp_img());
                    szBitmap = BitmapFactory.decodeFile(localPath + File.separator + config.getSz_img());
                    fzBitmap = BitmapFactory.decodeFile(localPath + File.separator + config.getFz_img());
                    mzBitmap = BitmapFactory.decodeFile(localPath + File.separator + config.getMz_img());
                    roundCenterBitmap = BitmapFactory.decodeFile(localPath + File.separator + config.getRound_center_img());
                    dataBgBitmap = BitmapFactory.decodeFile(localPath + File.separator + config.getData_bg_img());


                    binding.clockView.setBgBitmap(bgBitmap);
                    binding.clockView.setClockDialBitmap(clockDialBitmap);
                    binding.clockView.setSzBitmap(szBitmap);
                    binding.clockView.setFzBitmap(fzBitmap);
                    binding.clockView.setMzBitmap(mzBitmap);
                    binding.clockView.setZzBitmap(roundCenterBitmap);
                    binding.clockView.setDayBoundBitmap(dataBgBitmap);

                    binding.clockView.setIsNeedDate(config.getIs_need_data());
                    binding.clockView.setIsNeedWeek(config.getIs_need_week());
                    binding.clockView.setIsNeedDateBg(config.getIs_need_data_bg());

                    // Only two color formats take effect: strings starting with "#" go straight to
                    // Color.parseColor, and a "0x" prefix is rewritten first, e.g. the default
                    // "0xff0000ff" becomes "#ff0000ff", opaque blue in ARGB. Any other string
                    // leaves the text color unchanged.
                    String dataTextColor = config.getData_text_color();
                    if (dataTextColor.startsWith("#")) {
                        binding.clockView.setDayAndWeekTextColor(Color.parseColor(dataTextColor));
                    } else if (dataTextColor.startsWith("0x")) {
                        binding.clockView.setDayAndWeekTextColor(
                                Color.parseColor(dataTextColor.replace("0x", "#")));
                    }

                    binding.clockView.setPointOutSz(config.getIs_point_out_sz());
                    binding.clockView.setPointOutFz(config.getIs_point_out_fz());
                    binding.clockView.setPointOutMz(config.getIs_point_out_mz());
                }
            }

        } else {
            binding.lyDetailBottom.btnDownload.setSelected(false);
            binding.lyDetailBottom.tvApply.setText(getString(R.string.download));
            binding.clockView.setVisibility(View.INVISIBLE);
            binding.clockImg.setVisibility(View.VISIBLE);
            binding.lyDetailBottom.rootView.setVisibility(View.VISIBLE);
        }

        // The hot badge shows only for materials that are not downloaded and have is_hot == 1.
        if (WallpaperDownloader.isDownloaded(material)) {
            binding.lyDetailBottom.vipFlag.setVisibility(View.INVISIBLE);
        } else {
            binding.lyDetailBottom.vipFlag.setVisibility(material.getIs_hot() == 1
                    ? View.VISIBLE : View.INVISIBLE);
        }
    }


    /**
     * Does nothing while material is null. The dialog's three choices call applyLiveWallpaper,
     * applyLiveLock, or both in turn.
     */
    public final void showSettingChooser() {
        if (material == null) return;
        if (settingChooserDialog == null) {
            settingChooserDialog = new WallpaperSettingChooserDialog.Builder(this);
            settingChooserDialog.setListener(new WallpaperSettingChooserListener() {
                @Override
                public void applyHome(boolean scroll) {
                    applyLiveWallpaper(ClockWapaperDetailActivity.this, scroll);
                }

                @Override
                public void applyLock(boolean scroll) {
                    applyLiveLock(ClockWapaperDetailActivity.this, scroll, true);
                }

                @Override
                public void applyHomeAndLock(boolean scroll) {
                    // The lock call passes false, so only applyLiveWallpaper goes on to ads and the main page.
                    applyLiveLock(ClockWapaperDetailActivity.this, scroll, false);
                    applyLiveWallpaper(ClockWapaperDetailActivity.this, scroll);
                }
            });
        }
        // The use3d checkbox is shown only when getType() is 1, and the scroll flag the dialog
        // passes back feeds the saved settings.
        boolean canScroll = material.getType() == 1;
        settingChooserDialog.binding.use3dCheckBox.setVisibility(canScroll ? View.VISIBLE : View.GONE);
        settingChooserDialog.show();
    }

    /**
     * onRewardResult opens the download page only on success but logs "gift_event" either way.
     * With no_reward_st enabled, onShowAd tries the interstitial and then the reward ad;
     * otherwise the reward ad first. It shows a toast when neither can be shown.
     */
    public final void showRewardAd() {
        if (material == null) return;
        rewardHelper.showRewardDialog(getActivity(), new RewardAdManager.RewardCallback() {
            @Override
            public void onRewardResult(boolean success) {
                if (success) {
                    openDownloadPage();
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("by_ad", String.valueOf(success));
                FlurryAgent.logEvent("gift_event", params);
            }

            @Override
            public void onShowAd() {
                if (RemoteConfig.getBoolean("no_reward_st")) {
                    // Set before the ad screen is shown, so onActivityResult can open the download
                    // page when that screen returns.
                    pendingAction = ACTION_DOWNLOAD;
                    boolean isShow = AdActivityManager.getInstance().showForResult(ClockWapaperDetailActivity.this, "gift_reward_inter");
                    if (!isShow) {
                        pendingAction = ACTION_NONE;
                        // The interstitial path opens the download page from onAdClosed, so no
                        // pending action is kept for it.
                        isShow = InterstitialAdManager.getInstance().showInterstitial(getActivity(), new AdListener() {
                            @Override
                            public void onAdClosed() {
                                openDownloadPage();
                            }
                        }, "gift_reward_inter");
                    }
                    if (!isShow) {
                        Toast.makeText(getActivity(), R.string.reward_ad_not_available, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    boolean isShow = InterstitialAdManager.getInstance().showInterstitial(getActivity(), new AdListener() {
                        @Override
                        public void onAdClosed() {
                            openDownloadPage();
                        }
                    }, "gift_reward_inter");
                    if (!isShow) {
                        // 插屏未展示：改试广告页，关闭后由 onActivityResult 打开下载页
                        pendingAction = ACTION_DOWNLOAD;
                        isShow = AdActivityManager.getInstance().showForResult(ClockWapaperDetailActivity.this, "gift_reward_inter");
                    }
                    if (!isShow) {
                        pendingAction = ACTION_NONE;
                        Toast.makeText(getActivity(), R.string.reward_ad_not_available, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Hands the material to WallpaperDownloadActivity through its static fields, with material
     * type 4, and starts it with request code 88, whose RESULT_OK onActivityResult turns into a
     * new action click.
     */
    public final void openDownloadPage() {
        // 直接跳转到钟表下载页
        WallpaperDownloadActivity.pendingMaterialType = 4;
        WallpaperDownloadActivity.pendingMaterial = material;
        startActivityForResult(new Intent(this, WallpaperDownloadActivity.class), 88);
    }

    /**
     * Starts MainActivity with the action "action_apply_success". This screen does not call finish
     * here.
     */
    public final void openMainAfterApply() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction("action_apply_success");
        startActivity(intent);
    }


}
