package app.ui.activity;

import com.threed.live.blackwallpaper.ui.activity.MainActivity;

/**
 * The daily gift dialog's link to the main screen it was shown on.
 */
public class GiftReceiveListener {
    public final MainActivity activity;

    public GiftReceiveListener(MainActivity activity) {
        this.activity = activity;
    }
}
