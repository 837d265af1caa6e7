/*
 * Runs the daily-gift dialog in two stages. It opens with the cube showing and the gift image and
 * light hidden. The first main-button tap disables the button, spins the light and shakes the
 * cube. When the shake ends, rewardReady flips, the button comes back as download and the gift
 * image replaces the cube. The second tap closes the dialog, logs a gift event and, if the gift
 * can be claimed, opens the detail page through the listener's activity.
 */
package com.threed.live.blackwallpaper.wgift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import app.ui.activity.GiftReceiveListener;
import app.wallpaper.core.common.gift.DailyGiftManager;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.base.BaseDialog;
import com.threed.live.blackwallpaper.databinding.DialogGiftDailyReceiveBinding;
import com.threed.live.blackwallpaper.model.WallPaperMaterial;
import com.threed.live.blackwallpaper.ui.activity.WallpaperDetailActivity;

import java.util.HashMap;

public class DailyGiftReceiveDialog {
    public static class DailyGiftReceiveDialogBuilder
            extends BaseDialog.Builder<DailyGiftReceiveDialogBuilder>
            implements View.OnClickListener {

        /**
         * A full turn about the view's centre every 4 seconds, repeating without end; only the
         * cube's animation is cleared later, so this keeps turning on the light.
         */
        public final Animation spinAnimation;

        public final Animation shakeAnimation;

        public final DialogGiftDailyReceiveBinding binding;

        public final WallPaperMaterial wallpaper;
        public GiftReceiveListener giftListener;

        /**
         * False until the shake ends; it decides whether a main-button tap starts the animation or
         * claims the gift.
         */
        public boolean rewardReady;

        public DailyGiftReceiveDialogBuilder(Context context, WallPaperMaterial wallpaper) {
            super(context);
            this.wallpaper = wallpaper;
            this.binding = DialogGiftDailyReceiveBinding.inflate(LayoutInflater.from(context), new FrameLayout(context), false);
            setContentView(binding.getRoot());
            Glide.with(context)
                    .load(wallpaper.getWall_img())
                    .placeholder(R.drawable.drawable_image_place_holder)
                    .into(binding.giftImg);
            rewardReady = false;
            binding.giftCube.setVisibility(View.VISIBLE);
            binding.giftLight.setVisibility(View.INVISIBLE);
            binding.giftImgCard.setVisibility(View.INVISIBLE);
            spinAnimation = new RotateAnimation(0, 360.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            spinAnimation.setInterpolator(new LinearInterpolator());
            spinAnimation.setDuration(4000L);
            spinAnimation.setRepeatCount(Animation.INFINITE);
            spinAnimation.setFillAfter(true);
            spinAnimation.setStartOffset(0L);

            shakeAnimation = new RotateAnimation(0, 10,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            // CycleInterpolator(2) makes the 0 to 10 degree rotation swing out and back past zero
            // twice within the 800 ms, ending at 0.
            shakeAnimation.setInterpolator(new CycleInterpolator(2));
            shakeAnimation.setDuration(800L);
            shakeAnimation.setRepeatCount(0);
            shakeAnimation.setFillAfter(true);
            shakeAnimation.setStartOffset(0L);
            shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // 切换到主页的第 5 个页面
                    if (giftListener != null) {
                        // When the shake starts, the main pager moves to index 4, provided a
                        // listener is set.
                        giftListener.activity.binding.content.mainViewpager.setCurrentItem(4);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // With a repeat count of 0 this runs once per shake. Clearing the cube's
                    // animation drops its fill-after pose before the cube is hidden.
                    rewardReady = true;
                    binding.dialogBtn.setEnabled(true);
                    binding.giftCube.clearAnimation();
                    binding.dialogBtn.setText(R.string.download);
                    binding.giftCube.setVisibility(View.INVISIBLE);
                    binding.giftImgCard.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            binding.dialogCancel.setOnClickListener(v -> {
                dismiss();
            });
            binding.dialogBtn.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dialog_btn) {
                if (rewardReady) {
                    dismiss();
                    // Without a listener, the second tap only closes the dialog, with no event
                    // logged and no claim.
                    if (giftListener != null) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("by_dialog", "by_dialog");
                        FlurryAgent.logEvent("gift_event", params);
                        if (DailyGiftManager.getInstance().claimGift()) {
                            // -2 is the type WallPaperDetailViewModel maps to the daily gift list,
                            // so the detail page pages through the gifts; nothing opens when
                            // claimGift returns false.
                            WallpaperDetailActivity.start(giftListener.activity, -2, 0, 0, false);
                        }
                    }
                } else {
                    // The disabled button blocks repeat taps from restarting the shake until
                    // onAnimationEnd enables it again.
                    binding.dialogBtn.setEnabled(false);
                    binding.giftLight.startAnimation(spinAnimation);
                    binding.giftCube.startAnimation(shakeAnimation);
                    binding.giftLight.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}
