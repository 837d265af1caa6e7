/*
 * The gift list request is a Loader, an UpdateTask with this object as its context. It posts the
 * package name to gift/list, and the parsed list or the failure reaches DailyGiftManager on the
 * main thread through onResult or onError.
 */
package app.wallpaper.core.common.gift;

import app.repository.remote.SourceConstants;
import app.repository.remote.UpdateContext;
import app.repository.remote.UpdateTask;

import com.google.gson.reflect.TypeToken;
import com.threed.live.blackwallpaper.application.MyApplication;
import com.threed.live.blackwallpaper.wgift.WallpaperDailyGift;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The gift list from the content server (POST gift/list); the result goes to the gift manager.
 */
public class GiftDataSource implements UpdateContext<List<WallpaperDailyGift>> {
    public final DailyGiftManager manager;
    public final Loader loader = new Loader(this);
    /**
     * Built once from content_server_url plus "gift/list"; load must be given this URL.
     */
    public final String url = SourceConstants.serverUrl("gift/list");

    public GiftDataSource(DailyGiftManager manager) {
        this.manager = manager;
    }

    @Override
    public JSONObject getParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("package", MyApplication.instance.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public TypeToken<List<WallpaperDailyGift>> getTypeToken() {
        return new TypeToken<List<WallpaperDailyGift>>() {
        };
    }

    @Override
    public boolean onResult(List<WallpaperDailyGift> result) {
        // A null list is still passed on, so the manager clears its gifts, then the return value
        // marks it as unsuccessful.
        manager.onGiftsLoaded(result);
        return result != null;
    }

    @Override
    public void onError(String message) {
        // The error text is dropped; the manager decides whether to keep the earlier list or show
        // the failed state.
        manager.onGiftsFailed();
    }

    public static class Loader extends UpdateTask {
        public Loader(UpdateContext context) {
            super(context);
        }

        public boolean load(String url) {
            // Returns false without sending anything while an earlier gift request is still
            // running.
            return request(url);
        }
    }
}
