// Stand-in for Google Mobile Ads' AdListener (not served here): the callback the app overrides.
// No ad is ever filled here, so no facade ever calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The full-screen ad was closed. */
    public void onAdClosed() {
    }
}
