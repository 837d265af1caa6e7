/*
 * A single callback for when a download reward is confirmed.
 */
package app.wallpaper.shared.core.ui.listener;

public interface DownloadRewardListener {
    void onRewardConfirmed();
}
