/*
 * Splash screen: setupViews starts loading three remote sources and the daily gift data, schedules
 * the config task and starts Flurry, while onExtraSetup posts a switch to MainActivity after 1600
 * ms.
 */
package com.threed.live.blackwallpaper.ui.activity;

import android.content.Intent;

import app.live.wallpaper.engine.config.ConfigSource;
import app.repository.remote.SourceConstants;
import app.wallpaper.core.common.gift.DailyGiftManager;
import app.wallpaper.core.common.gift.GiftDataSource;

import com.flurry.android.FlurryAgent;

import com.threed.live.blackwallpaper.base.BaseActivity;
import com.threed.live.blackwallpaper.databinding.ActivityLaunchBinding;

public class LaunchActivity extends BaseActivity<ActivityLaunchBinding> {

    @Override
    public void onExtraSetup() {
        // The handler delay is the only thing that ends the splash; nothing waits for the loads
        // started in setupViews.
        handler.postDelayed(this::launchMainActivity, 1600L);
    }

    @Override
    public void setupViews() {
        // An exception in any step skips the steps after it but is swallowed, so the delayed
        // launch still happens.
        try {
            SourceConstants sourceConstants = SourceConstants.InstanceHolder.INSTANCE;
            sourceConstants.defaultSource.load();
            sourceConstants.secondSource.load();
            sourceConstants.thirdSource.load();
            GiftDataSource giftSource = DailyGiftManager.getInstance().dataSource;
            giftSource.loader.load(giftSource.url);
            ConfigSource configSource = sourceConstants.configSource;
            configSource.scheduler.schedule(configSource.task);

            FlurryAgent.Builder flurryBuilder = new FlurryAgent.Builder();
            flurryBuilder.withLogEnabled(true);
            flurryBuilder.build(this, "YOUR_API_KEY");

        } catch (Exception ignored) {
        }

    }

    public final void launchMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing takes the splash off the back stack, so pressing back in MainActivity does not
        // return here.
        finish();
    }
}
