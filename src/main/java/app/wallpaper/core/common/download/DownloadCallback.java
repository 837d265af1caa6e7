package app.wallpaper.core.common.download;

public interface DownloadCallback {
    /**
     * Download events of every material, keyed by the material's data URL.
     */
    interface Listener {
        void onDownloadProgress(String url, int progress);

        void onDownloadFinished(String url);

        void onDownloadFailed(String url);

        void onDownloadRemoved(String url);
    }
}
