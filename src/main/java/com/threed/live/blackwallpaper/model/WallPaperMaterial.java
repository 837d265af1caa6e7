/*
 * Serves as the base type for wallpaper items: subclasses supply the name, image paths, URLs and
 * uniqid, while the counters and flags return 0 and getType returns 1 unless overridden. The
 * favorite flag is not stored in the item itself. isFavorite and setFavorite look up a
 * BoolSettings in the shared map of MaterialStateStore under the key materialType_type_uniqid,
 * create and register one if it is absent, and cache it in materialStateHolder. Every instance
 * that produces the same key therefore reads and writes one shared flag.
 */
package com.threed.live.blackwallpaper.model;

import androidx.annotation.Keep;
import androidx.room.Ignore;

import app.settings.BoolSettings;
import app.wallpaper.base.common.state.MaterialStateStore;

@Keep
public abstract class WallPaperMaterial {

    public abstract String getName();

    /**
     * 壁纸小图 路径
     */
    public abstract String getWall_img();

    /**
     * 壁纸大图 路径
     */
    public abstract String getWall_image();

    /**
     * 动态壁纸下载地址
     */
    public abstract String getDataUrl();

    public abstract String getBigImg();

    public abstract String getSmallImg();

    public abstract String getUniqid();

    public int getIs_new() {
        return 0;
    }

    public int getType() {
        return 1;
    }

    public abstract void setWallType(int type);

    public abstract String getMaterialDataUrl();

    public int getDownloads() {
        return 0;
    }

    public int getIs_Lock() {
        return 0;
    }

    public int getIs_Statue() {
        return 0;
    }

    public int getMaterialType() {
        return 0;
    }

    public int getIs_hot() {
        return 0;
    }

    @Ignore
    public BoolSettings materialStateHolder;

    public boolean isFavorite() {
        if (materialStateHolder == null) {
            // Shared state holder keyed by material type, wall type and id
            MaterialStateStore store = MaterialStateStore.Holder.INSTANCE;
            // For example, materialType 0, type 1 and uniqid "abc" give the key "0_1_abc".
            String key = getMaterialType() + "_" + getType() + "_" + getUniqid();
            BoolSettings holder = store.stateHolders.get(key);
            if (holder == null) {
                holder = new BoolSettings();
                store.stateHolders.put(key, holder);
            }
            materialStateHolder = holder;
        }
        return materialStateHolder.enabled;
    }

    public void setFavorite(boolean favorite) {
        if (materialStateHolder == null) {
            // Shared state holder keyed by material type, wall type and id
            MaterialStateStore store = MaterialStateStore.Holder.INSTANCE;
            String key = getMaterialType() + "_" + getType() + "_" + getUniqid();
            BoolSettings holder = store.stateHolders.get(key);
            if (holder == null) {
                holder = new BoolSettings();
                store.stateHolders.put(key, holder);
            }
            materialStateHolder = holder;
        }
        // Writing to the shared holder changes the flag for every instance that resolved to the
        // same key, not only for this one.
        materialStateHolder.enabled = favorite;
    }
}
