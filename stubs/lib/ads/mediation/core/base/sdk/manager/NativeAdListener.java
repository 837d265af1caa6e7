// Stand-in for the ad SDK's native-ad listener: told when a native-ad request ends with no ad,
// which is every request here.
package lib.ads.mediation.core.base.sdk.manager;

public interface NativeAdListener {
    default void onAdFailedToLoad() {
    }
}
