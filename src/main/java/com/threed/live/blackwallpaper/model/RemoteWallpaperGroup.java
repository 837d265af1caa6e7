/*
 * A remote wallpaper category that loads its materials page by page and publishes the accumulated
 * list through LiveData. refresh and loadMore ask the FavoriteUpdater for the source picked by
 * tag, and getParams builds the JSON request for the next page. onResult takes the parsed groups,
 * caches the pages, rebuilds the combined list and notifies requestListener. pageNo counts the
 * pages held: it starts at 1, refresh resets it to 0, and each accepted result adds one.
 */
package com.threed.live.blackwallpaper.model;

import android.util.SparseArray;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import app.repository.FavoriteUpdater;
import app.repository.SourceSelector;
import app.wallpaper.data.remote.repository.update.RemoteRequestListener;
import app.repository.remote.UpdateContext;

import com.threed.live.blackwallpaper.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class RemoteWallpaperGroup extends WallPaperGroup<RemoteWallpaperMaterial> implements UpdateContext<List<RemoteWallpaperGroup>> {
    public int id;
    public String icon;
    public String name;
    public int tag;
    public int index;
    /**
     * Total pages reported for the group; hasMore compares pageNo against it, so the default of 0
     * means no more pages.
     */
    public int max_page;

    //current read data page number
    public int pageNo = 1;

    public RemoteRequestListener requestListener;
    public final FavoriteUpdater remoteRepository = new FavoriteUpdater(this);
    /**
     * Combined list of every page received, in page order; each accepted result replaces it with a
     * new list.
     */
    public List<RemoteWallpaperMaterial> material;
    public final MutableLiveData<List<RemoteWallpaperMaterial>> wallpaperList = new MutableLiveData<>();

    /**
     * Holds earlier pages keyed 1, 2, 3 and so on; onResult reads keys 1 through size(), so the
     * keys must run without gaps.
     */
    public final SparseArray<List<RemoteWallpaperMaterial>> mDataCache = new SparseArray<>();
    /**
     * The latest page; it is moved into mDataCache under the then-current pageNo when the next
     * page arrives.
     */
    public List<RemoteWallpaperMaterial> currentResult;
    /**
     * The anonymous subclass keeps List<RemoteWallpaperGroup> available at runtime, which Gson
     * needs to parse a generic list.
     */
    public final TypeToken<List<RemoteWallpaperGroup>> mDataType = new TypeToken<List<RemoteWallpaperGroup>>() {
    };

    public RemoteWallpaperGroup() {
        this.material = new ArrayList<>();
    }

    public int getId() {
        return id;
    }

    @Override
    public int getGroupId() {
        return id;
    }

    @Override
    public int getGroupIndex() {
        return index;
    }

    @Override
    public String getGroupName() {
        return name;
    }

    @Override
    public String getGroupIcon() {
        return icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getTag() {
        return tag;
    }

    @Override
    public void setTagType(int tagType) {
        setTag(tagType);
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    @Override
    public int getCurrentPageNo() {
        return pageNo;
    }

    public List<RemoteWallpaperMaterial> getData() {
        return material;
    }

    @Override
    public boolean hasMore() {
        // For example, with max_page 3, after three pages pageNo is 3 and this returns false.
        return pageNo < max_page;
    }


    public void setMax_page(int max_page) {
        this.max_page = max_page;
    }

    public void setRemoteRequestListener(RemoteRequestListener remoteRequestListener) {
        this.requestListener = remoteRequestListener;
    }

    /**
     * Requests page pageNo + 1. A JSONException is only printed, leaving an object with whatever
     * keys were put before it. Needs MyApplication.instance to be set.
     */
    @Override
    public JSONObject getParams() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("class", id);
            jsonObject.put("tag", tag);
            jsonObject.put("page", pageNo + 1);
            jsonObject.put("statue", 2);
            jsonObject.put("package", MyApplication.instance.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public FavoriteUpdater getRepository() {
        return remoteRepository;
    }

    @Override
    public boolean refresh() {
        // Zero makes the next onResult clear the cache and start again from page 1; if the request
        // fails, pageNo stays 0.
        pageNo = 0;
        return remoteRepository.request(new SourceSelector(tag).source);
    }

    @Override
    public boolean loadMore() {
        if (!hasMore()) {
            return false;
        }
        return remoteRepository.request(new SourceSelector(tag).source);
    }

    public String getGroupKey() {
        return id + "_" + tag;
    }

    @Override
    public boolean isRequest() {
        return getRepository().isRequesting();
    }

    @Override
    public LiveData<List<RemoteWallpaperMaterial>> getWallpaperList() {

        // Reference comparison: republishes only when material was swapped for another list object
        // without going through setMaterial. Because of setValue, this must run on the main
        // thread, as setMaterial must.
        if (wallpaperList.getValue() != material) {
            wallpaperList.setValue(material);
        }

        return wallpaperList;
    }

    @Override
    public List<RemoteWallpaperMaterial> getMaterial() {
        return material;
    }

    public void setMaterial(List<RemoteWallpaperMaterial> data) {
        this.material = data;
        wallpaperList.setValue(material);
    }

    /**
     * Gives the same string as getGroupKey; for example, id 12 and tag 3 give "12_3".
     */
    public String getRequestKey() {
        return getGroupId() + "_" + getTag();
    }

    @Override
    public void onError(String message) {
        if (requestListener != null) {
            requestListener.onError(message);
        }
    }

    @Override
    public boolean onResult(List<RemoteWallpaperGroup> groups) {
        // Empty or missing data is reported through onError and leaves the pages and pageNo
        // untouched.
        if (groups == null || groups.size() == 0) {
            onError("empty result");
            return false;
        }
        RemoteWallpaperGroup group = groups.get(0);
        List<RemoteWallpaperMaterial> materialList = group.getMaterial();
        if (materialList == null || materialList.size() == 0) {
            onError("empty result");
            return false;
        }

        //缓存当前页Items
        if (pageNo > 0) {
            if (currentResult == null) {
                currentResult = material;
            }
            mDataCache.put(pageNo, currentResult);
        } else {
            mDataCache.clear();
        }
        pageNo++;
        currentResult = materialList;
        List<RemoteWallpaperMaterial> list = new ArrayList<>();
        for (int i = 0; i < mDataCache.size(); i++) {
            List<RemoteWallpaperMaterial> cachedPage = mDataCache.get(i + 1);
            if (cachedPage != null) {
                list.addAll(cachedPage);
            }
        }
        list.addAll(currentResult);

        // The listener is told of success before the new list is published.
        if (requestListener != null) {
            requestListener.onSuccess();
        }
        setMaterial(list);
        return true;
    }

    @Override
    public TypeToken<List<RemoteWallpaperGroup>> getTypeToken() {
        return mDataType;
    }


    /**
     * Equality and hash use id alone, so groups that share an id but have different tags count as
     * equal, unlike with getGroupKey.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RemoteWallpaperGroup.class != obj.getClass()) {
            return false;
        }
        RemoteWallpaperGroup other = (RemoteWallpaperGroup) obj;
        return id == other.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
