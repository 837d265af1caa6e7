/*
 * Defines a paged group of wallpaper materials of type T: its icon, name, id, index and tag, the
 * current page number and whether more pages remain, and the loaded list both directly and as
 * LiveData for observers. refresh and loadMore return whether a remote request actually began, and
 * isRequest reports whether one is in progress.
 */
package com.threed.live.blackwallpaper.model;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;

import java.util.List;

@Keep
public abstract class WallPaperGroup<T extends WallPaperMaterial> {

    public abstract String getGroupIcon();

    public abstract String getGroupName();

    public abstract int getGroupId();

    public abstract int getGroupIndex();

    public abstract int getTag();

    public abstract void setTagType(int type);

    public abstract int getCurrentPageNo();

    public abstract boolean hasMore();

    public abstract List<T> getMaterial();

    public abstract LiveData<List<T>> getWallpaperList();

    /**
     * @return true : in requesting
     */
    public abstract boolean isRequest();

    /**
     * @return true : began request to remote
     */
    public abstract boolean refresh();

    /**
     * @return true : began request to remote
     */
    public abstract boolean loadMore();
}
