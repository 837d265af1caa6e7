/*
 * Each instance drives one FavoriteUpdater built with itself as the context. load asks that
 * updater to request this source's URL. getParams and getTypeToken shape the POST body and the
 * parse of its reply, and onResult or onError publish to groups and notify requestListener when
 * one is set.
 */
package app.repository.remote;

import androidx.lifecycle.MutableLiveData;

import app.repository.FavoriteUpdater;
import app.wallpaper.data.remote.repository.update.RemoteRequestListener;

import com.google.gson.reflect.TypeToken;
import com.threed.live.blackwallpaper.application.MyApplication;
import com.threed.live.blackwallpaper.model.RemoteWallpaperGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper groups of one material type (1 = 4K, 2 = 4D, 3 = Live) from the content server,
 * each with its first page of materials.
 */
public class SourceType implements UpdateContext<List<RemoteWallpaperGroup>> {
    public final int type;
    public final String url;
    public final FavoriteUpdater task;
    public final MutableLiveData<List<RemoteWallpaperGroup>> groups = new MutableLiveData<>();
    /**
     * Optional listener; both callbacks check it for null before use.
     */
    public RemoteRequestListener requestListener;

    public SourceType(int type, String url) {
        this.type = type;
        this.url = url;
        task = new FavoriteUpdater(this);
    }

    public boolean load() {
        return task.request(this);
    }

    @Override
    public JSONObject getParams() {
        JSONObject params = new JSONObject();
        try {
            // tag carries this source's material type, package names the app, and statue is always
            // 2.
            params.put("tag", type);
            params.put("statue", 2);
            params.put("package", MyApplication.instance.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public TypeToken<List<RemoteWallpaperGroup>> getTypeToken() {
        // The anonymous subclass keeps the generic List element type at runtime so Gson can build
        // RemoteWallpaperGroup objects.
        return new TypeToken<List<RemoteWallpaperGroup>>() {
        };
    }

    @Override
    public boolean onResult(List<RemoteWallpaperGroup> result) {
        // A null reply counts as a failure with the message "empty result" and returns false.
        if (result == null) {
            onError("empty result");
            return false;
        }
        // LiveData.setValue must be called on the main thread.
        groups.setValue(result);
        if (requestListener != null) {
            requestListener.onSuccess();
        }
        return true;
    }

    /**
     * With nothing loaded yet, an empty list is published so the page shows its failed state.
     */
    @Override
    public void onError(String message) {
        // Later failures leave earlier groups in place; only a source with no value yet gets the
        // empty list.
        if (groups.getValue() == null) {
            groups.setValue(new ArrayList<>());
        }
        if (requestListener != null) {
            requestListener.onError(message);
        }
    }
}
