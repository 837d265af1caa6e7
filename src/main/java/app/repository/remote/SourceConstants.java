package app.repository.remote;

import app.live.wallpaper.engine.config.ConfigSource;

import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.application.MyApplication;

/**
 * The content server's sources: one per material type, and the remote config.
 */
public class SourceConstants {
    public final SourceType defaultSource = new SourceType(1, serverUrl("wallpaper/groups"));
    public final SourceType secondSource = new SourceType(2, serverUrl("wallpaper/groups"));
    public final SourceType thirdSource = new SourceType(3, serverUrl("wallpaper/groups"));
    public final ConfigSource configSource = new ConfigSource();

    public static class InstanceHolder {
        public static final SourceConstants INSTANCE = new SourceConstants();
    }

    /**
     * The server's base URL is the setting content_server_url.
     */
    public static String serverUrl(String path) {
        return MyApplication.appContext.getString(R.string.content_server_url) + path;
    }
}
