// Stand-in for the ad SDK's native-ad listener (the app's NativeAdListener and
// NativeAdLoader.Listener): told when a native-ad request ends with no ad, which is every request
// here.
package lib.ads.mediation.core.base.sdk.manager;

public interface NativeAdListener {
    default void onAdFailedToLoad() {
    }
}
