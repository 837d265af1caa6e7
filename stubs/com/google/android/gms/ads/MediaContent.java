// Stand-in for Google Mobile Ads' MediaContent (not served here): the main media of a native ad,
// with its video controller.
package com.google.android.gms.ads;

public class MediaContent {
    private final VideoController videoController;

    public MediaContent(VideoController videoController) {
        this.videoController = videoController;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
