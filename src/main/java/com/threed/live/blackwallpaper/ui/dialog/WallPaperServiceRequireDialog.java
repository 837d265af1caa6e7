/*
 * Builds a confirm-or-cancel dialog from view binding. Cancel only closes the dialog, while the
 * main button tells the listener to confirm and then closes it. The listener is read only at click
 * time, so setListener may be called any time before the user taps.
 */
package com.threed.live.blackwallpaper.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.wallpaper.shared.core.ui.listener.WallPaperServiceRequireListener;

import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.base.BaseDialog;
import com.threed.live.blackwallpaper.databinding.DialogWallpaperServiceRequireBinding;

public class WallPaperServiceRequireDialog {
    public static class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {
        public final DialogWallpaperServiceRequireBinding binding;

        public WallPaperServiceRequireListener listener;

        public Builder(FragmentActivity context) {
            super(context);
            // The FrameLayout only supplies layout params for inflation; with attachToParent
            // false, the root is added by setContentView instead.
            binding=DialogWallpaperServiceRequireBinding.inflate(LayoutInflater.from(context),new FrameLayout(context),false);
            setContentView(binding.rootView);
            binding.dialogCancel.setOnClickListener(view -> dismiss());
            binding.dialogBtn.setOnClickListener(this);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        @Override
        public void onClick(View view) {
            // With no listener set, the tap still closes the dialog but nothing is confirmed.
            if (listener != null && view.getId() == R.id.dialog_btn) {
                listener.onConfirm();
            }
            dismiss();
        }

        /**
         * 监听
         *
         * @param listener   监听者
         */
        public void setListener(WallPaperServiceRequireListener listener) {
            this.listener = listener;
        }
    }
}
