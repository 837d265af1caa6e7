package com.threed.live.blackwallpaper.ui.activity;

import android.content.Intent;

import b.e.a.b_2;
import app.live.wallpaper.engine.config.ConfigSource;
import app.live.wallpaper.engine.repository.source.SourceConstants;

import com.threed.live.blackwallpaper.base.BaseActivity;
import com.threed.live.blackwallpaper.databinding.ActivityLaunchBinding;

public class LaunchActivity extends BaseActivity<ActivityLaunchBinding> {

    @Override
    public void onExtraSetup() {
        // The main screen opens 1600 ms later whether or not the loads in setupViews have
        // finished. Nothing waits on them.
        handler.postDelayed(this::launchMainActivity, 1600L);
    }

    @Override
    public void setupViews() {
        try {
            // Any exception from these loads or from scheduling is dropped, so the launch still
            // goes ahead.
            SourceConstants sourceConstants = SourceConstants.Sources.INSTANCE;
            sourceConstants.localSource.load();
            sourceConstants.cacheSource.load();
            sourceConstants.remoteSource.load();
            ConfigSource configSource = sourceConstants.configSource;
            configSource.scheduler.schedule(configSource.task);

            b_2.a_2 aPM = new b_2.a_2();
            aPM.b_4 = true;
            aPM.a(this, "YOUR_API_KEY");

        } catch (Exception ignored) {
        }

    }

    public final void launchMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
