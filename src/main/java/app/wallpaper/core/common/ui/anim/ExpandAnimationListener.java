package app.wallpaper.core.common.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.threed.live.blackwallpaper.ui.adapters.WallPaperDetailAdapter;

/**
 * Ends one expand (to 1) or collapse (to 0) of the detail cards. A run that finishes leaves the
 * adapter at rest, so the next tap starts from the end state; a run cancelled by a new tap is left
 * to that tap, which starts from its current value.
 */
public class ExpandAnimationListener extends AnimatorListenerAdapter {
    public final WallPaperDetailAdapter adapter;
    public final float end;
    public final float start;
    public boolean canceled;

    public ExpandAnimationListener(WallPaperDetailAdapter adapter, float end, float start) {
        this.adapter = adapter;
        this.end = end;
        this.start = start;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!canceled && adapter.animator == animation) {
            adapter.animator = null;
        }
    }
}
