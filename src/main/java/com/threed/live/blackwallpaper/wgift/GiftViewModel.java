/*
 * Holds the app config and daily gift manager singletons for the gift screen, and passes
 * remaining-time queries straight to the manager, so the fragment and the manager read the same
 * value.
 */
package com.threed.live.blackwallpaper.wgift;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.repository.AppConfig;
import app.wallpaper.core.common.gift.DailyGiftManager;

public class GiftViewModel extends AndroidViewModel {
    public final AppConfig appConfig;
    public final DailyGiftManager giftManager;

    public GiftViewModel(@NonNull Application app) {
        super(app);
        appConfig = AppConfig.InstanceHolder.INSTANCE;
        giftManager = DailyGiftManager.getInstance();
    }

    public long getRemainingTime() {
        return giftManager.getRemainingTime();
    }
}
