/*
 * Runs the main screen: a left drawer of settings links and a tab strip over a view pager, with
 * tab taps moving the pager and pager swipes selecting the matching tab. setupViews builds the
 * adapter, tabs and listeners, and onExtraSetup then observes AppConfig live data, so it depends
 * on settingViewModel and pagerAdapter already existing. repairSettings, needsSettingRetry and
 * rateDialogShowing are shared by onActivityResult, onResume and onSettingApplied: a wallpaper
 * result is saved at once on RESULT_OK, or on the next resume if the live wallpaper is active by
 * then. Page names taken from tab tags label Flurry events, and pageStartTime times how long each
 * page stays in view.
 */
package com.threed.live.blackwallpaper.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import app.rate.RateDialog;
import app.rate.RateHelper;
import app.repository.AppConfig;
import app.settings.SettingsBase;
import app.settings.WallpaperSettings;
import app.ui.activity.GiftReceiveListener;
import app.ui.dialog.ExitDialogListener;
import app.wallpaper.core.common.gift.DailyGiftManager;
import app.wallpaper.core.common.gift.TimeProvider;

import com.app.common.core.util.helper.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flurry.android.FlurryAgent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tencent.mmkv.MMKV;
import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.application.MyApplication;
import com.threed.live.blackwallpaper.base.BaseActivity;
import com.threed.live.blackwallpaper.databinding.ActivityMainBinding;
import com.threed.live.blackwallpaper.databinding.TabMainItemBinding;
import com.threed.live.blackwallpaper.model.WallPaperMaterial;
import com.threed.live.blackwallpaper.ui.adapters.HomePagerAdapter;
import com.threed.live.blackwallpaper.ui.dialog.AppExitDialog;
import com.threed.live.blackwallpaper.ui.dialog.DrawOverlaysPermissionDialog;
import com.threed.live.blackwallpaper.ui.dialog.WallPaperServiceRequireDialog;
import com.threed.live.blackwallpaper.ui.viewmodel.SettingViewModel;
import com.threed.live.blackwallpaper.views.XTabLayout;
import com.threed.live.blackwallpaper.wgift.DailyGiftReceiveDialog;

import java.util.Calendar;
import java.util.HashMap;

import lib.ads.mediation.core.base.sdk.manager.RemoteConfig;

public class MainActivity extends BaseActivity<ActivityMainBinding> {

    /**
     * Created in setupViews; setupTabs fills its tabBindings by index and onGiftEnabledChanged
     * flips its hasGiftTab flag, which changes the page count.
     */
    public HomePagerAdapter pagerAdapter;

    public DrawerLayout drawerLayout;
    public ScrollView drawerContent;
    /**
     * Latest value published on lockWallpaperLive, null until that live data emits; onResume
     * checks for null, but onActivityResult and the retry path in onResume expect it to be set.
     */
    public WallpaperSettings repairSettings;
    public WallPaperServiceRequireDialog.Builder wallPaperServiceDialog;

    /**
     * Index of the tab last selected, written by onTabSelected.
     */
    public int selectedTabPosition;

    /**
     * Label of the page being timed; trackPageDuration puts it into the event name, so it must
     * change only after the old page's duration has been logged.
     */
    public String currentPageName;
    /**
     * Start of the current timing span, reset by each trackPageDuration call and by onResume.
     */
    public long pageStartTime;
    public SettingViewModel settingViewModel;

    /**
     * Set when request 153 returns without RESULT_OK and used up by the next onResume.
     */
    public boolean needsSettingRetry;
    /**
     * True while the dialog from AppUtils.showRateDialog is up, cleared by its dismiss callback;
     * it holds back the repair prompt in onResume.
     */
    public boolean rateDialogShowing;
    /**
     * Limits requestOverlayPermission to one attempt; onLiveLockToggled clears it when the switch
     * is turned on.
     */
    public boolean overlayPromptShown;

    @Override public String getOpenEventName() {
        return "AppOpen_main";
    }

    @Override public void setupViews() {
        AppUtils.setStatusBarColor(this,Color.TRANSPARENT);
        AppUtils.adjustForStatusBar(binding.content.topBar);

        AppUtils.adjustForStatusBar(binding.leftDrawer.rootView);

        // ViewModelProvider scoped to this activity returns the same SettingViewModel for the life
        // of this screen.
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);

        try {
            MyApplication instance = MyApplication.instance;
            instance.initRemoteConfig();
            instance.initAdConfig();
            // Ad strategy values are read from remote config but not used here
            JSONObject adStrategy = JSONObject.parseObject(FirebaseRemoteConfig.getInstance().getString("mw_adst_js"));
            adStrategy.getString("download_st");
            adStrategy.getString("Themeuse_st");
            adStrategy.getString("click_st");
            adStrategy.getString("back_st");
        } catch (Exception e) {
        }

        // Kept as fields so toggleDrawer can test and change the drawer state.
        drawerLayout = binding.rootView;
        drawerContent = binding.leftDrawer.rootView;

        binding.content.drawerMenu.setOnClickListener(v -> toggleDrawer());

        binding.content.phonePreview.setOnClickListener(this::onPhonePreviewClicked);
        // The initial state is set before the listener is attached, so loading the stored
        // "live_lock" value (default true) does not run onLiveLockToggled or log a click.
        binding.leftDrawer.stShowLockScreenToggle.setChecked(settingViewModel.appConfig.store.getBoolean("live_lock", true));
        binding.leftDrawer.stShowLockScreenToggle.setOnCheckedChangeListener(this::onLiveLockToggled);
        binding.leftDrawer.lySTFavorites.setOnClickListener(v -> {
            toggleDrawer();
            startActivity(new Intent(this, FavoriteActivity.class));
        });
        binding.leftDrawer.lySTPrivacyPolicy.setOnClickListener(v -> {
            AppUtils.logEvent("st_click_privacy");
            // Starting the view intent fails when nothing can handle it; the catch turns that into
            // a short toast instead of a crash.
            try {
                Uri uri = Uri.parse("https://docs.example/privacy-policy");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(this, "no browser", Toast.LENGTH_SHORT).show();
            }
        });
        binding.leftDrawer.lySTFeedback.setOnClickListener(this::onFeedbackClicked);
        binding.leftDrawer.lySTRateUs.setOnClickListener(v -> {
            AppUtils.logEvent("st_fm_click_rate");
            new RateDialog(this).show();
        });
        binding.leftDrawer.lySTShareApp.setOnClickListener(v -> {
            AppUtils.logEvent("st_click_share");
            AppUtils.shareApp(this);
        });

        // Built once and reused, so onResume can check whether its dialog is already showing
        // before showing it again.
        wallPaperServiceDialog = new WallPaperServiceRequireDialog.Builder(this);
        wallPaperServiceDialog.setListener(this::onRepairClicked);

        pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager());

        // ViewPager keeps this many pages on each side of the current one, so with up to five tabs
        // the pages are not recreated when switching.
        binding.content.mainViewpager.setOffscreenPageLimit(5);
        binding.content.mainViewpager.setAdapter(pagerAdapter);

        // Must follow setAdapter, because setupTabs reads the adapter's page count and the pager's
        // current item.
        setupTabs();

        // The first page is logged as "FirstPage" rather than its tab tag, and that name labels
        // its duration event until a tab with a String tag is selected.
        currentPageName = "FirstPage";
        pageStartTime = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>();
        params.put("select", currentPageName);
        FlurryAgent.logEvent("main_page", params);

        binding.content.mainTab.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                View view = tab.customView;
                if (view != null) {
                    Object tag = view.getTag();
                    if (tag instanceof String) {
                        HashMap<String, String> params = new HashMap<>();
                        String pageName = (String) tag;
                        params.put("select", pageName);
                        FlurryAgent.logEvent("main_page", params);

                        // Logged before currentPageName changes so the time is credited to the
                        // page being left: after 3 s on "4k" and a tap on "live", the event is
                        // "main_page_fm_4k" with the bucket for 3000 ms, then timing restarts for
                        // "live".
                        trackPageDuration(false);

                        currentPageName = pageName;
                    }

                    // Runs even when the tag is not a String, so a tab with no tag still moves the
                    // pager but logs nothing.
                    binding.content.mainViewpager.setCurrentItem(selectedTabPosition = tab.position);
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });

        // 监听页面切换
        binding.content.mainViewpager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 滑动过程中不处理
            }

            @Override
            public void onPageSelected(int position) {
                // 滑动到页面时，同步选中 Tab
                binding.content.mainTab.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 滑动状态改变时不处理
            }
        });

        try {
            // The launch-time rate dialog runs only when the remote value equals 2. While it
            // shows, rateDialogShowing is true. Any exception here skips it without notice.
            if (RemoteConfig.getInt("mw_rt_js", "rt_positon") == 2) {
                RateHelper.prepare(this);
                rateDialogShowing = AppUtils.showRateDialog(this, dlg -> rateDialogShowing = false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Opens the drawer when closed and closes it when open; the favorites entry calls it to close
     * the drawer before leaving.
     */
    public final void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(drawerContent)) {
            drawerLayout.closeDrawer(drawerContent);
        } else {
            drawerLayout.openDrawer(drawerContent);
        }
    }

    /**
     * Rebuilds the tab views from the adapter's page count; it runs at start and again when the
     * gift state changes. Indexes 0 to 4 get an icon and a String tag, and any higher index gets a
     * view with neither, so onTabSelected moves the pager for it but logs no page name.
     */
    public final void setupTabs() {
        XTabLayout tabLayout = this.binding.content.mainTab;
        tabLayout.clearTabs();
        // 遍历所有Fragment，获取对应的 Tab
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            XTabLayout.Tab tab = tabLayout.getTabAt(i);
            // Each tab view is inflated afresh; an existing tab at the same index is reused and
            // given the new view.
            TabMainItemBinding itemBinding = TabMainItemBinding.inflate(LayoutInflater.from(pagerAdapter.context), this.binding.content.mainTab, false);
            if (i == 0) {
                itemBinding.mainIcon.setImageResource(R.drawable.selector_tab_main_item_4k);
                itemBinding.rootView.setTag("4k");
            } else if (i == 1) {
                itemBinding.mainIcon.setImageResource(R.drawable.selector_tab_main_item_4d);
                itemBinding.rootView.setTag("4d");
            } else if (i == 2) {
                itemBinding.mainIcon.setImageResource(R.drawable.selector_tab_main_item_live);
                itemBinding.rootView.setTag("live");
            } else if (i == 3) {
                itemBinding.mainIcon.setImageResource(R.drawable.selector_tab_main_item_clock);
                itemBinding.rootView.setTag("clock");
            } else if (i == 4) {
                itemBinding.mainIcon.setImageResource(R.drawable.selector_tab_main_item_gift);
                itemBinding.rootView.setTag("gift");
            }
            // Keyed by index, so each rebuild replaces the earlier binding for that page.
            pagerAdapter.tabBindings.put(i, itemBinding);

            FrameLayout tabView = itemBinding.rootView;
            if (tab == null) {
                tab = this.binding.content.mainTab.newTab();
                // Only the tab of the page showing is selected.
                this.binding.content.mainTab.addTab(tab, i == this.binding.content.mainViewpager.getCurrentItem());
            }

            // updateView is needed after swapping customView for the tab to show the new layout.
            tab.customView = tabView;
            tab.updateView();
        }
    }

    @Override
    public void onExtraSetup() {

        settingViewModel.appConfig.phonePreviewLive.observe(this, selected -> binding.content.phonePreview.setSelected(selected));
        settingViewModel.appConfig.liveLockLive.observe(this, checked -> {
            // Null values are ignored, and the equality check ends the round trip: setChecked
            // fires onLiveLockToggled, which republishes the same value, and that second pass
            // finds the switch already matching.
            if (checked != null && checked != binding.leftDrawer.stShowLockScreenToggle.isChecked()) {
                binding.leftDrawer.stShowLockScreenToggle.setChecked(checked);
            }
        });
        // Cached so the repair prompt and the save after request 153 can use the current lock
        // wallpaper settings.
        AppConfig.InstanceHolder.INSTANCE.lockWallpaperLive.observe(this, settings -> {
            this.repairSettings = settings;
        });
        AppConfig.InstanceHolder.INSTANCE.giftEnabledLive.observe(this, this::onGiftEnabledChanged);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the cached settings are saved, republished and the success flow runs; any
        // other result defers the decision to onResume, which saves only if the live wallpaper is
        // active by then.
        if (requestCode == 153) {
            if (resultCode == RESULT_OK) {
                needsSettingRetry = false;
                AppConfig config = AppConfig.InstanceHolder.INSTANCE;
                WallpaperSettings settings = this.repairSettings;
                settings.save();
                config.lockWallpaperLive.setValue(settings);
                onSettingApplied();
            } else {
                needsSettingRetry = true;
            }
        }
    }

    /**
     * super is not called, so back alone does not finish this screen; it shows the exit dialog,
     * whose listener holds this activity, and logs the show.
     */
    @Override public void onBackPressed() {
        AppExitDialog.Builder builder = new AppExitDialog.Builder(this);
        builder.listener = new ExitDialogListener(this);
        builder.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "show");
        FlurryAgent.logEvent("exit_dialog", params);
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String action = intent.getAction();
        // Lets another screen report a successful apply to this existing instance and run the same
        // success flow as onActivityResult.
        if ("action_apply_success".equals(action)) {
            onSettingApplied();
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Logged with the "pause_" prefix, for example "main_page_fm_pause_live", so time before
        // leaving the screen is kept apart from tab switches.
        trackPageDuration(true);
    }

    @Override public void onResume() {
        // Reset before anything else so the time spent away from the screen is not counted toward
        // the current page.
        pageStartTime = System.currentTimeMillis();
        super.onResume();

        // The repair prompt appears only on the first resume after returning from background, and
        // not while a dialog from AppUtils.showRateDialog is still showing (rateDialogShowing). If
        // the repair dialog is already open it is not stacked, but the "show" event is logged anyway.
        if (BaseActivity.fromBackground && !rateDialogShowing) {
            SettingsBase settingsBase = this.repairSettings;
            if (settingsBase != null && settingsBase.hasWallpaperPath() && !AppUtils.isLiveWallpaperActive()) {
                boolean dialogShowing = false;
                Dialog dialog = this.wallPaperServiceDialog.dialog;
                if (dialog != null && dialog.isShowing()) {
                    dialogShowing = true;
                }
                if (!dialogShowing) {
                    this.wallPaperServiceDialog.show();
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "show");
                FlurryAgent.logEvent("repair_dialog", map);
            }
        }

        // Cleared after the check so the repair prompt is considered only on the first resume
        // after coming back from background.
        BaseActivity.fromBackground = false;

        // The retry is used up here whether or not AppUtils.isLiveWallpaperActive() passes. When it passes, the settings are
        // saved and republished as on a successful result.
        if (needsSettingRetry) {
            needsSettingRetry = false;
            if (AppUtils.isLiveWallpaperActive()) {
                this.repairSettings.save();
                AppConfig.InstanceHolder.INSTANCE.lockWallpaperLive.setValue(this.repairSettings);
                onSettingApplied();
            }
        }
    }

    /**
     * Measures time since pageStartTime, turns it into a bucket label through
     * AppUtils.durationBucket and restarts the timer. The event name joins a fixed prefix, an
     * optional "pause_" and the page name, so "4k" gives "main_page_fm_4k" or
     * "main_page_fm_pause_4k".
     */
    public final void trackPageDuration(boolean isPause) {
        long timeSpent = System.currentTimeMillis() - pageStartTime;
        String duration = AppUtils.durationBucket(timeSpent);
        pageStartTime = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>();
        map.put("time", duration);
        FlurryAgent.logEvent("main_page_fm_" + (isPause ? "pause_" : "") + currentPageName, map);
    }

    /**
     * The overlay permission request is chained to the rate dialog's dismiss callback, so it waits
     * until that dialog closes.
     */
    public final void onSettingApplied() {
        ToastUtils.showShort("Setting Success");
        RateHelper.prepare(this);
        rateDialogShowing = AppUtils.showRateDialog(this, dlg -> {
            rateDialogShowing = false;
            requestOverlayPermission();
        });
    }

    public final void observeGiftMaterial() {
        // Observers come off again in onGiftMaterialChanged on its first delivery, so each
        // registration handles one gift value.
        DailyGiftManager.getInstance().dailyGift.observe(this, this::onGiftMaterialChanged);
    }

    public final void requestOverlayPermission() {
        // The prompt is offered once until the lock switch is turned on again. It applies only on
        // API 23+ and only while "live_lock" is on, which defaults to true as in setupViews.
        if (overlayPromptShown) return;
        // Set before the version and permission checks, so the attempt is used up even when
        // nothing is shown.
        overlayPromptShown = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.isGrantedDrawOverlays() && settingViewModel.appConfig.store.getBoolean("live_lock", true)) {
                new DrawOverlaysPermissionDialog.Builder(MainActivity.this).show();
            }
        }
    }

    public void onRepairClicked() {
        // Sends the user to the system chooser for live wallpapers and logs the click under the
        // same "repair_dialog" event as the show.
        AppUtils.openLiveWallpaperChooser(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "click_repair");
        FlurryAgent.logEvent("repair_dialog", params);
    }

    public void onGiftEnabledChanged(Boolean giftEnabled) {
        boolean hasGiftTab;
        // A null value counts as disabled.
        if (giftEnabled != null && giftEnabled) {
            hasGiftTab = true;
        } else {
            hasGiftTab = false;
        }

        if (hasGiftTab) {
            observeGiftMaterial();
        }
        // The adapter flag and notifyDataSetChanged come before setupTabs so the rebuilt tab strip
        // matches the new page count.
        pagerAdapter.hasGiftTab = hasGiftTab;
        pagerAdapter.notifyDataSetChanged();

        setupTabs();
    }

    public void onPhonePreviewClicked(View view) {
        AppConfig appConfig;
        // The new state is the opposite of the button's current selection; it is stored under
        // "phone_preview", published, and set on the button directly.
        boolean selected = !binding.content.phonePreview.isSelected();
        HashMap<String, String> params = new HashMap<>();
        params.put("checked", selected ? "true" : "false");
        params.put("location", "home");
        FlurryAgent.logEvent("st_phone_preview", params);

        AppUtils.logEvent("st_click_phone_preview", selected);

        appConfig = settingViewModel.appConfig;
        appConfig.store.putBoolean("phone_preview", selected);
        appConfig.phonePreviewLive.setValue(selected);

        binding.content.phonePreview.setSelected(selected);
    }

    public void onLiveLockToggled(CompoundButton buttonView, boolean isChecked) {
        HashMap<String, String> params = new HashMap<>();
        params.put("checked", isChecked ? "true" : "false");
        FlurryAgent.logEvent("st_lock_screen", params);

        AppUtils.logEvent("st_click_lock_screen", isChecked);

        AppConfig appConfig = settingViewModel.appConfig;
        // The value is stored and published, and turning the switch on clears overlayPromptShown
        // so the overlay prompt may be offered again.
        appConfig.store.putBoolean("live_lock", isChecked);
        appConfig.liveLockLive.setValue(isChecked);

        if (isChecked) {
            overlayPromptShown = false;
            requestOverlayPermission();
        }
    }

    public void onFeedbackClicked(View view) {
        AppUtils.logEvent("st_fm_click_feedback");
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "for Black WallPaper");
            String versionName;
            try {
                // If the lookup fails, versionName stays null and the text reads "Version:null".
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionName = null;
            }
            // The outer catch of Throwable drops any failure to start the mail intent, such as no
            // app handling mailto, without telling the user.
            intent.putExtra(Intent.EXTRA_TEXT,
                    "App " + "Name: " + "Black WallPaper" + " android\nApp " + "Version:" + versionName +
                    "\nSystem Version:" + Build.VERSION.RELEASE + "\nPhone:" + Build.MODEL + "\n\n" + "Your Question:\n");
            this.startActivity(intent);
        } catch (Throwable e) {

        }
    }

    public void onGiftMaterialChanged(WallPaperMaterial material) {
        DailyGiftManager.getInstance().dailyGift.removeObservers(this);

        // The day key is midnight in the default time zone, taken from TimeProvider's clock: gift
        // values at 15:30 and 20:00 on the same day give the same key, so the second one skips the
        // dialog.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeProvider.InstanceHolder.INSTANCE.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayStartMillis = calendar.getTimeInMillis();

        // Show the gift dialog at most once per day
        if (MMKV.defaultMMKV().getLong("show_gift_receive_dialog", 0) != todayStartMillis) {
            // The key is written before the received-count and null checks, so a day where no
            // dialog shows still counts as that day's attempt.
            MMKV.defaultMMKV().encode("show_gift_receive_dialog", todayStartMillis);
            boolean noGiftReceived = DailyGiftManager.getInstance().getReceivedCount() == 0;
            if (noGiftReceived && material != null) {
                DailyGiftReceiveDialog.DailyGiftReceiveDialogBuilder builder = AppUtils.giftDialogBuilder(this, material);
                builder.giftListener = new GiftReceiveListener(this);
                builder.show();
            }
        }
    }

    /**
     * Leaves the app: the main screen is the root of its task.
     */
    public static void exitApp(MainActivity activity) {
        // finishAffinity finishes this activity along with every activity beneath it in the task
        // that shares its affinity.
        activity.finishAffinity();
    }
}
