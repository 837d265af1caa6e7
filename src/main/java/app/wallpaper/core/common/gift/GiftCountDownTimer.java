package app.wallpaper.core.common.gift;

import android.os.CountDownTimer;

import com.threed.live.blackwallpaper.wgift.GiftHomeFragment;

/**
 * Shows the time left until the daily gift unlocks; at the end the gift card is refreshed.
 */
public class GiftCountDownTimer extends CountDownTimer {
    public final GiftHomeFragment fragment;

    public GiftCountDownTimer(GiftHomeFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fragment.binding.giftCountDown.setText(fragment.timeFormat.format(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        fragment.countDownTimer = null;
        fragment.updateGiftViews();
    }
}
