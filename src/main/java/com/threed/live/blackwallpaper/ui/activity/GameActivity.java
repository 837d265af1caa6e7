/*
 * Hosts a frame layout and does no view setup of its own; the back key finishes it, and the
 * layout's children are removed before the base class destroys the activity.
 */
package com.threed.live.blackwallpaper.ui.activity;

import android.view.KeyEvent;

import com.threed.live.blackwallpaper.base.BaseActivity;
import com.threed.live.blackwallpaper.databinding.ActivityGameBinding;

public class GameActivity extends BaseActivity<ActivityGameBinding> {
    @Override
    public void onDestroy() {
        binding.frameLayout.removeAllViews();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys get the default handling; returning true marks the back key as consumed.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return true;
    }

    @Override
    public void onExtraSetup() {

    }

    @Override
    public void setupViews() {

    }
}
