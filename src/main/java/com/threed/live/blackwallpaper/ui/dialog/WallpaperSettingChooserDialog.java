/*
 * Builds a dialog for applying a wallpaper to the home screen, the lock screen or both, with a
 * checkbox for the 3D scroll option. The checkbox starts from the stored "hd_scroll_enable" value,
 * which is true when unset. Each tap passes the checkbox state to the listener, saves a changed
 * state to the store and to hdScrollLive, and then closes. Cancel goes through the same onClick,
 * so it takes no target but still saves a changed checkbox.
 */
package com.threed.live.blackwallpaper.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.repository.AppConfig;
import app.wallpaper.shared.core.ui.listener.WallpaperSettingChooserListener;

import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.base.BaseDialog;
import com.threed.live.blackwallpaper.databinding.DialogWallpaperSettingChooserBinding;

public class WallpaperSettingChooserDialog {
    public static class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {
        public final DialogWallpaperSettingChooserBinding binding;

        /**
         * Last saved value, compared in onClick so that only a change is written.
         */
        public boolean scrollEnabled;

        public WallpaperSettingChooserListener listener;

        public Builder(FragmentActivity context) {
            super(context);
            binding=DialogWallpaperSettingChooserBinding.inflate(LayoutInflater.from(context),new FrameLayout(context),false);
            setContentView(binding.rootView);
            binding.homeScreen.setOnClickListener(this);
            binding.lockScreen.setOnClickListener(this);
            binding.homeLockScreen.setOnClickListener(this);
            binding.dialogCancel.setOnClickListener(this);
            scrollEnabled = AppConfig.InstanceHolder.INSTANCE.store.getBoolean("hd_scroll_enable", true);
            binding.use3dCheckBox.setChecked(scrollEnabled);
        }

        @Override
        public void onClick(View view) {
            // With no listener, nothing is applied and a changed checkbox is not saved; the dialog
            // still closes.
            if (listener != null) {
                int id = view.getId();
                boolean enabled = binding.use3dCheckBox.isChecked();
                if (id == R.id.home_screen) {
                    listener.applyHome(enabled);
                } else if (id == R.id.lock_screen) {
                    listener.applyLock(enabled);
                } else if (id == R.id.home_lock_screen) {
                    listener.applyHomeAndLock(enabled);
                }
                // For example, stored true and unchecked writes false to the store and the live
                // value; scrollEnabled then follows, so a later click that is still false writes
                // nothing.
                if (scrollEnabled != enabled) {
                    scrollEnabled = enabled;
                    AppConfig config = AppConfig.InstanceHolder.INSTANCE;
                    config.store.putBoolean("hd_scroll_enable", enabled);
                    config.hdScrollLive.setValue(enabled);
                }
            }
            dismiss();
        }

        /**
         * 监听
         *
         * @param listener   监听者
         */
        public void setListener(WallpaperSettingChooserListener listener) {
            this.listener = listener;
        }
    }
}
