// Stand-in for the ad SDK's list native-ad loader: the native ads of a list's ad rows, by adapter
// position. No ad is ever filled here: activating the loader reports no ad, and a row has an ad
// view only when a test puts one in loadedAds / adViews.
package lib.ads.mediation.core.base.sdk.manager;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ListNativeAdLoader {
    public Context context;
    public NativeAdListener listener;
    public boolean released;
    public int firstVisible;
    public int lastVisible;
    /** Loaded ads by adapter position. */
    public final Map<Integer, NativeAdHolder> loadedAds = new HashMap<>();
    /** The view showing each loaded ad. */
    public final Map<NativeAdHolder, View> adViews = new HashMap<>();

    public ListNativeAdLoader(Context context) {
        this.context = context;
    }

    /**
     * Turns loading on or off. Turned on, it would request ads for the visible rows; nothing is
     * filled here, so the listener is told that no ad came.
     */
    public void setActive(boolean active) {
        if (active && !released && listener != null) {
            listener.onAdFailedToLoad();
        }
    }

    /** The view of the ad loaded for {@code position}, or null. */
    public View getAdView(int position) {
        NativeAdHolder holder = loadedAds.get(position);
        return holder == null ? null : adViews.get(holder);
    }
}
