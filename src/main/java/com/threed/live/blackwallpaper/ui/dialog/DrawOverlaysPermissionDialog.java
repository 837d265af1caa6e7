/*
 * Builds a dialog that explains and requests the draw-over-other-apps permission, logging an
 * analytics event when it is created and for each button. Cancel only dismisses; the request
 * button dismisses and then starts the system permission request unless the permission is already
 * granted.
 */
package com.threed.live.blackwallpaper.ui.dialog;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.app.common.core.util.helper.AppUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.threed.live.blackwallpaper.base.BaseDialog;
import com.threed.live.blackwallpaper.databinding.DialogRequestDrawOverlaysPermissionBinding;

public class DrawOverlaysPermissionDialog {
    // 声明覆盖权限弹窗
    public static final class Builder extends BaseDialog.Builder<Builder> {
        public final FragmentActivity activity;

        public final DialogRequestDrawOverlaysPermissionBinding binding;

        public Builder(FragmentActivity activity) {
            super(activity);
            this.activity=activity;
            binding=DialogRequestDrawOverlaysPermissionBinding.inflate(LayoutInflater.from(activity),new FrameLayout(activity),false);
            setContentView(binding.rootView);
            binding.dialogCancel.setOnClickListener(v -> {
                // Each button logs its own event; the show event is logged in create, so it counts
                // creations, not taps.
                AppUtils.logEvent("overlay_pm_dialog_btn_cancel");
                dismiss();
            });
            binding.dialogBtn.setOnClickListener(v -> {
                dismiss();
                AppUtils.logEvent("overlay_pm_dialog_btn_require");
                requestOverlayPermission();
            });
        }

        @Override
        public BaseDialog create() {
            // Logged on every create call, so building the dialog twice logs two show events.
            AppUtils.logEvent("overlay_pm_dialog_show");
            return super.create();
        }

        /**
         * This does nothing when PermissionUtils.isGrantedDrawOverlays() already passes, so tapping
         * twice starts at most one request.
         */
        public void requestOverlayPermission() {
            // 未授权时启动权限请求页
            if (!PermissionUtils.isGrantedDrawOverlays()) {
                // Passed null, so no callback reports the result back to this dialog.
                PermissionUtils.requestDrawOverlays(null);
            }
        }
    }
}
