/*
 * Builds a dialog that asks the user to confirm a reward download: the main button dismisses it
 * and then calls the listener's onRewardConfirmed, while the close button only dismisses.
 */
package com.threed.live.blackwallpaper.ui.dialog;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.wallpaper.shared.core.ui.listener.DownloadRewardListener;

import com.threed.live.blackwallpaper.base.BaseDialog;
import com.threed.live.blackwallpaper.databinding.DialogDownloadRewardBinding;

public class DownloadRewardDialog {
    public static final class Builder extends BaseDialog.Builder<Builder> {
        public final FragmentActivity activity;

        public final DialogDownloadRewardBinding binding;

        /**
         * Optional; when null the main button only dismisses.
         */
        public DownloadRewardListener listener;

        public Builder(FragmentActivity activity) {
            super(activity);
            this.activity=activity;
            binding= DialogDownloadRewardBinding.inflate(LayoutInflater.from(activity),new FrameLayout(activity),false);
            setContentView(binding.rootView);
            // The dialog is dismissed before onRewardConfirmed runs, so whatever the listener
            // opens appears with the dialog already closed.
            binding.dialogBtn.setOnClickListener(view -> {
                dismiss();
                if(listener!=null){
                    listener.onRewardConfirmed();
                }
            });
            binding.dialogClose.setOnClickListener(view -> dismiss());
        }

        /**
         * Only delegates to the base builder.
         */
        @Override
        public BaseDialog create() {
            return super.create();
        }
    }
}
