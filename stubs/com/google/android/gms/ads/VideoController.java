// Stand-in for Google Mobile Ads' VideoController (not served here): the video side of a native
// ad's media. No ad here carries video, so there is never video content and no callback fires.
package com.google.android.gms.ads;

public final class VideoController {
    public VideoController() {
    }

    /** Whether the ad's media holds a video: the stand-in plays no video, so never. */
    public boolean hasVideoContent() {
        return false;
    }

    /** No video plays, so the callbacks are never called. */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    /** Video events of a native ad's media. */
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
