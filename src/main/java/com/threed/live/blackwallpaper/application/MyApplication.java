/*
 * Sets up process-wide state when the app starts: static handles to itself and its context,
 * key-value storage and utility init, screen and home-key receivers on the shared
 * LockerScreenReceiver, then remote config defaults. The screen-off listener reads the live-lock
 * setting at each event, so a change to that setting takes effect on the next screen-off without
 * registering anything again. onCreate does not call initAdConfig; that method only reloads native
 * ads when some caller invokes it.
 */
package com.threed.live.blackwallpaper.application;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;

import com.blankj.utilcode.util.Utils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tencent.mmkv.MMKV;
import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.helper.LockerScreenReceiver;
import com.threed.live.blackwallpaper.ui.activity.LiveLockActivity;

import app.repository.AppConfig;

import lib.ads.mediation.core.base.sdk.manager.NativeAdManager;

public class MyApplication extends Application {
    public static MyApplication instance;
    public static Context appContext;
    public static Typeface typeface = Typeface.DEFAULT_BOLD;
    public KeyguardManager keyguardManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and appContext are set first, so code that runs later in onCreate, and
        // AppUtils.getApp, can read them.
        instance = this;
        appContext = getApplicationContext();
        MMKV.initialize(this);
        Utils.init(this);
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        LockerScreenReceiver lockerReceiver = LockerScreenReceiver.getInstance();
        // The receivers are inner classes, so they are created from the shared receiver instance
        // before being registered.
        lockerReceiver.screenReceiver = lockerReceiver.new ScreenStateReceiver();
        lockerReceiver.homeKeyReceiver = lockerReceiver.new HomeKeyEventBroadcastReceiver();
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(lockerReceiver.screenReceiver, screenFilter);
        registerReceiver(lockerReceiver.homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // Screen-on does nothing here; only screen-off acts.
        lockerReceiver.screenListeners.add(new LockerScreenReceiver.ScreenListener() {
            @Override
            public void onScreenOn(Context context) {
            }

            @Override
            public void onScreenOff(Context context) {
                // With live lock on, the lock screen is shown over the keyguard.
                if (Boolean.TRUE.equals(AppConfig.InstanceHolder.INSTANCE.liveLockLive.getValue())) {
                    // The new-task flag lets the activity start from a context that is not an
                    // activity.
                    context.startActivity(new Intent(context, LiveLockActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
        initRemoteConfig();
    }

    public void initRemoteConfig() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
    }

    public void initAdConfig() {
        NativeAdManager.getInstance().reload();
    }
}
