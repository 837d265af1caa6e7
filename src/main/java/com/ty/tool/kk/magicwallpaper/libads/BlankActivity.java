/*
 * Shows a blank layout and closes itself once RemoteConfig.blankSeconds seconds have passed, or
 * sooner on back press.
 */
package com.ty.tool.kk.magicwallpaper.libads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import lib.ads.mediation.core.base.sdk.manager.RemoteConfig;

/**
 * Blank screen that closes itself after RemoteConfig.blankSeconds seconds, or earlier on back press.
 */
public class BlankActivity extends Activity implements View.OnTouchListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);

        final int seconds = RemoteConfig.blankSeconds;
        // With zero seconds, finish is requested at once. The delayed runnable below is still
        // posted, and by then isFinishing() is true, so it does nothing.
        if (seconds == 0) {
            if (!isFinishing()) {
                finish();
            }
        }
        // The delay is seconds * 1000 milliseconds, so 3 gives 3000 ms. The isFinishing() check
        // skips a second finish() when back press has already closed the screen.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    if (!isFinishing()) {
                        finish();
                    }
                } catch (Exception e) {
                }

            }
        }, seconds * 1000);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks every touch delivered to this listener as consumed.
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            if (!isFinishing()) {
                finish();
            }
        } catch (Exception e) {
        }
    }
}
