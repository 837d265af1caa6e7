/*
 * Relays screen on/off and close-system-dialogs broadcasts to listener lists kept on one
 * process-wide object, which getInstance creates lazily. Both receiver types are inner classes, so
 * each receiver reads the listener lists of the LockerScreenReceiver that created it. Callers
 * subscribe by adding to screenListeners or homeKeyListeners. Listeners run in list order, and a
 * listener added twice runs twice.
 */
package com.threed.live.blackwallpaper.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class LockerScreenReceiver {
    /**
     * Public, so it can be read or replaced directly without going through getInstance.
     */
    public static LockerScreenReceiver instance;
    // 锁屏状态监听
    public ScreenStateReceiver screenReceiver;
    public HomeKeyEventBroadcastReceiver homeKeyReceiver;
    public List<ScreenListener> screenListeners = new ArrayList<>();
    public List<HomeKeyListener> homeKeyListeners = new ArrayList<>();

    public interface HomeKeyListener {
        void onHomeKeyPressed();

        void onRecentAppsPressed();
    }

    public interface ScreenListener {
        void onScreenOn(Context context);

        void onScreenOff(Context context);
    }


    /**
     * Must be created from an enclosing instance, e.g. getInstance().new ScreenStateReceiver(),
     * because it reads that instance's screenListeners.
     */
    public class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions other than screen off and screen on fall through without effect.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                for (ScreenListener screenListener : screenListeners) {
                    screenListener.onScreenOff(context);
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                for (ScreenListener screenListener : screenListeners) {
                    screenListener.onScreenOn(context);
                }
            }
        }

    }

    public class HomeKeyEventBroadcastReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The reason extra separates the home key from the recent-apps key; a missing or
            // unrecognised reason is ignored.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    if (reason.equals("homekey")) {
                        // 点击Home键
                        for (HomeKeyListener homeKeyListener : homeKeyListeners) {
                            homeKeyListener.onHomeKeyPressed();
                        }
                    } else if (reason.equals("recentapps")) {
                        // 点击任务列表键
                        for (HomeKeyListener homeKeyListener : homeKeyListeners) {
                            homeKeyListener.onRecentAppsPressed();
                        }

                    }
                }
            }
        }
    }

    /**
     * The outer null test skips the lock once the instance exists; the inner test stops a second
     * thread that also saw null from creating another instance.
     */
    public static LockerScreenReceiver getInstance() {
        if (instance == null) {
            synchronized (LockerScreenReceiver.class) {
                if (instance == null) {
                    instance = new LockerScreenReceiver();
                }
            }
        }
        return instance;
    }
}
