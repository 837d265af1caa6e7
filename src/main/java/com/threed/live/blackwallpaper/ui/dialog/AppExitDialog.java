/*
 * Builds the exit confirmation dialog, whose picture, text and buttons depend on the daily gift
 * state, read once when the builder is constructed. The constructor takes giftState from the
 * gift-enabled flag and DailyGiftManager.getRemainingTime, then picks one of three layouts.
 * onClick reads the same giftState: yes leads to the gift tab only when a gift is claimable or
 * counting down, and no exits through the listener's main screen. The listener must be set before
 * a click for either action to happen.
 */
package com.threed.live.blackwallpaper.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.repository.AppConfig;
import app.ui.dialog.ExitDialogListener;
import app.wallpaper.core.common.gift.DailyGiftManager;

import com.flurry.android.FlurryAgent;
import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.base.BaseDialog;
import com.threed.live.blackwallpaper.databinding.DialogAppExitBinding;
import com.threed.live.blackwallpaper.ui.activity.MainActivity;

import java.util.HashMap;

public class AppExitDialog {
    public static class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {
        public final DialogAppExitBinding binding;

        /**
         * Remaining-time code as getRemainingTime gives it: -2 no gift or gifts off, -1 claimed
         * today, 0 claimable, above 0 the unlock time in epoch ms.
         */
        public long giftState;

        /**
         * Null until a caller sets it; while null, yes and no only dismiss the dialog.
         */
        public ExitDialogListener listener;

        public Builder(Context context) {
            super(context);
            binding = DialogAppExitBinding.inflate(LayoutInflater.from(context),new FrameLayout(context),false);
            setContentView(binding.rootView);
            binding.dialogCancel.setOnClickListener(view -> dismiss());
            binding.dialogYes.setOnClickListener(this);
            binding.dialogNo.setOnClickListener(this);
            // A null giftEnabledLive value counts as off, so the plain exit layout is used.
            Boolean state = AppConfig.InstanceHolder.INSTANCE.giftEnabledLive.getValue();
            if (state == null || !state) {
                giftState = -2;
            } else {
                // For example, a claim made earlier today gives -1, so the layout offers the next
                // gift tomorrow.
                giftState = DailyGiftManager.getInstance().getRemainingTime();
                if (DailyGiftManager.getInstance().dailyGift.getValue() == null) {
                    giftState = -2;
                }
            }
            if (giftState == -2) {
                binding.titleImg.setImageResource(R.drawable.icon_app_exit_star);
                binding.dialogNo.setText(R.string.exit);
                binding.dialogYes.setText(R.string.cancel);
                binding.dialogDesc.setText(R.string.exit_desc_default);
            } else if (giftState == -1) {
                binding.titleImg.setImageResource(R.drawable.icon_app_exit_gift);
                binding.dialogNo.setText(R.string.gift_tomorrow);
                binding.dialogYes.setText(R.string.cancel);
                binding.dialogDesc.setText(R.string.exit_desc_tomorrow);
            } else if (giftState == 0) {
                binding.titleImg.setImageResource(R.drawable.icon_app_exit_gift);
                binding.dialogNo.setText(R.string.later);
                binding.dialogYes.setText(R.string.gift_receive);
                binding.dialogDesc.setText(R.string.exit_desc_today);
            } else if (giftState > 0) {
                binding.titleImg.setImageResource(R.drawable.icon_app_exit_gift);
                binding.dialogNo.setText(R.string.later);
                binding.dialogYes.setText(R.string.gift_receive);
                binding.dialogDesc.setText(R.string.exit_desc_today);
            }
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.dialog_yes) {
                if (giftState >= 0) {
                    // The pager moves to page 4, the gift tab.
                    if (listener != null) {
                        listener.activity.binding.content.mainViewpager.setCurrentItem(4);
                        HashMap<String, String> attr = new HashMap<>();
                        attr.put("action", "receive");
                        FlurryAgent.logEvent("exit_dialog", attr);
                    }
                }
                dismiss();
            } else if (id == R.id.dialog_no) {
                // The dialog is dismissed even without a listener; the exit and its analytics
                // event need the listener.
                dismiss();
                if (listener != null) {
                    MainActivity.exitApp(listener.activity);
                    HashMap<String, String> attr = new HashMap<String, String>();
                    attr.put("action", "exit");
                    FlurryAgent.logEvent("exit_dialog", attr);
                }
            }
        }
    }
}
