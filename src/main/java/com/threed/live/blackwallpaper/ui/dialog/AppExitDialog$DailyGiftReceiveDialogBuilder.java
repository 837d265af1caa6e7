package com.threed.live.blackwallpaper.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.analytics.event.EventLogger;
import app.repository.AppConfig;
import app.wallpaper.shared.core.ui.listener.AppExitListener;
import app.wallpaper.shared.core.gift.DailyGiftManager;

import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.base.BaseDialog;
import com.threed.live.blackwallpaper.databinding.DialogAppExitBinding;
import com.threed.live.blackwallpaper.ui.activity.MainActivity;
import com.threed.live.blackwallpaper.ui.activity.MainActivity$ExitCallback;

import java.util.HashMap;

/**
 * Exit dialog that doubles as a daily gift reminder. Its icon, texts and the yes action depend on
 * giftState.
 */
public class AppExitDialog$DailyGiftReceiveDialogBuilder extends BaseDialog.Builder<AppExitDialog$DailyGiftReceiveDialogBuilder> implements View.OnClickListener {
    public final DialogAppExitBinding binding;

    /**
     * -2 means no gift is shown, -1 means the gift is available tomorrow, and 0 or above means it
     * can be received now.
     */
    public long giftState;

    public AppExitListener listener;

    public AppExitDialog$DailyGiftReceiveDialogBuilder(Context context) {
        super(context);
        binding = DialogAppExitBinding.inflate(LayoutInflater.from(context),new FrameLayout(context),false);
        setContentView(binding.root);
        binding.dialogClose.setOnClickListener(view -> dismiss());
        binding.dialogYes.setOnClickListener(this);
        binding.dialogNo.setOnClickListener(this);
        // A null stateLive value counts as off, so the plain exit layout is used.
        Boolean state = AppConfig.Holder.INSTANCE.stateLive.getValue();
        if (state == null || !state) {
            giftState = -2;
        } else {
            giftState = DailyGiftManager.getInstance().getGiftState();
            // Without gift data the gift layouts are not used, whatever state the manager reports.
            if (DailyGiftManager.getInstance().giftLive.getValue() == null) {
                giftState = -2;
            }
        }
        // For -2 and -1 the yes button reads cancel and the no button leaves the app. For 0 and
        // above, yes receives the gift.
        if (giftState == -2) {
            binding.dialogIcon.setImageResource(R.drawable.icon_app_exit_star);
            binding.dialogNo.setText(R.string.exit);
            binding.dialogYes.setText(R.string.cancel);
            binding.dialogDesc.setText(R.string.exit_desc_default);
        } else if (giftState == -1) {
            binding.dialogIcon.setImageResource(R.drawable.icon_app_exit_gift);
            binding.dialogNo.setText(R.string.gift_tomorrow);
            binding.dialogYes.setText(R.string.cancel);
            binding.dialogDesc.setText(R.string.exit_desc_tomorrow);
        } else if (giftState == 0) {
            binding.dialogIcon.setImageResource(R.drawable.icon_app_exit_gift);
            binding.dialogNo.setText(R.string.later);
            binding.dialogYes.setText(R.string.gift_receive);
            binding.dialogDesc.setText(R.string.exit_desc_today);
        } else if (giftState > 0) {
            binding.dialogIcon.setImageResource(R.drawable.icon_app_exit_gift);
            binding.dialogNo.setText(R.string.later);
            binding.dialogYes.setText(R.string.gift_receive);
            binding.dialogDesc.setText(R.string.exit_desc_today);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_yes) {
            // Only a receivable gift switches pages. Otherwise yes acts as cancel and only
            // dismisses.
            if (giftState >= 0) {
                // The listener must be a MainActivity$ExitCallback or this cast throws. The pager
                // moves to page 3 for the gift.
                if (listener != null) {
                    ((MainActivity$ExitCallback) listener).this$0.binding.mainContent.viewPager.setCurrentItem(3);
                    HashMap<String, String> attr = new HashMap<>();
                    attr.put("action", "receive");
                    EventLogger.logEvent("exit_dialog", attr);
                }
            }
            dismiss();
        } else if (id == R.id.dialog_no) {
            // The dialog is dismissed before the activity exits.
            dismiss();
            if (listener != null) {
                MainActivity.exitApp(((MainActivity$ExitCallback) listener).this$0);
                HashMap<String, String> attr = new HashMap<String, String>();
                attr.put("action", "exit");
                EventLogger.logEvent("exit_dialog", attr);
            }
        }
    }
}
