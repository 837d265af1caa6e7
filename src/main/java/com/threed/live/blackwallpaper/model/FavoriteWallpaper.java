/*
 * Room entity for a favourited wallpaper, stored in table FavoriteWallpaperV2 with a composite key
 * of uniqid, type and materialType, so one uniqid can be saved once per type and material pairing.
 * createInstance copies a WallPaperMaterial into a new row and stamps the current time. It takes
 * the hd, lock, new, description and download fields only from a RemoteWallpaperMaterial. The
 * overridden getters return the stored columns, so a favourite can be used wherever the base
 * material type is expected.
 */
package com.threed.live.blackwallpaper.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import java.io.Serializable;

@Entity(tableName = "FavoriteWallpaperV2",primaryKeys = {"uniqid","type","materialType"})
public class FavoriteWallpaper extends WallPaperMaterial implements Serializable {
    // Room requires this primary-key column to be non-null; it is initialised so a row built by
    // the no-arg constructor always has a value.
    @NonNull
    public String uniqid = "";
    public String name;
    // Key column that also decides which stored field getMaterialDataUrl returns; setWallType
    // writes it too.
    public int type=1;
    public int materialType=0;
    public int is_new;
    // createInstance leaves this at 0.
    public int index;
    public String wall_img;
    public String wall_image;
    public String wall_4data;
    // Epoch milliseconds taken when createInstance runs.
    public long timeMils;
    public String data_url;
    public String big_image;
    public String small_image;
    public int is_hd;
    public int is_lock;
    public String desc;
    public int downloads;

    public FavoriteWallpaper() {
    }

    // Builds a snapshot through the source's getters, so computed values such as
    // getMaterialDataUrl are copied as they are at call time. Later changes to the source do not
    // reach this copy.
    public static FavoriteWallpaper createInstance(WallPaperMaterial wallPaperMaterial) {
        FavoriteWallpaper favoriteWallpaper = new FavoriteWallpaper();
        favoriteWallpaper.uniqid = wallPaperMaterial.getUniqid();
        favoriteWallpaper.type = wallPaperMaterial.getType();
        favoriteWallpaper.materialType = wallPaperMaterial.getMaterialType();
        favoriteWallpaper.name = wallPaperMaterial.getName();
        favoriteWallpaper.wall_img = wallPaperMaterial.getWall_img();
        favoriteWallpaper.wall_image = wallPaperMaterial.getWall_image();
        // Holds the source's material data URL, which getMaterialDataUrl() below returns for types
        // 2 and 3.
        favoriteWallpaper.wall_4data = wallPaperMaterial.getMaterialDataUrl();
        favoriteWallpaper.timeMils = System.currentTimeMillis();
        favoriteWallpaper.data_url = wallPaperMaterial.getDataUrl();
        favoriteWallpaper.big_image = wallPaperMaterial.getBigImg();
        favoriteWallpaper.small_image = wallPaperMaterial.getSmallImg();
        // Only remote materials carry these fields. For any other source, is_hd, is_lock, is_new
        // and downloads stay 0 and desc stays null.
        if (wallPaperMaterial instanceof RemoteWallpaperMaterial) {
            RemoteWallpaperMaterial remoteMaterial = (RemoteWallpaperMaterial) wallPaperMaterial;
            favoriteWallpaper.is_hd = remoteMaterial.getIs_hd();
            favoriteWallpaper.is_lock = remoteMaterial.getIs_Lock();
            favoriteWallpaper.is_new= remoteMaterial.getIs_new();
            favoriteWallpaper.desc = remoteMaterial.getDesc();
            favoriteWallpaper.downloads=remoteMaterial.getDownloads();
        }
        return favoriteWallpaper;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    @Override
    public String getMaterialDataUrl() {
        // Type 1 reads wall_image and types 2 and 3 read wall_4data. Any other type yields ""
        // rather than null.
        switch (type) {
            case 1:
                return wall_image;
            case 2:
                return wall_4data;
            case 3:
                return wall_4data;
        }
        return "";
    }

    @Override
    @NonNull
    public String getUniqid() {
        return uniqid;
    }

    // Routes the base setter to type, which is part of the primary key, so calling it on a stored
    // favourite changes which row the object maps to.
    @Override
    public void setWallType(int type) {
        setType(type);
    }

    public void setUniqid(@NonNull String uniqid) {
        this.uniqid = uniqid;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String getWall_img() {
        return wall_img;
    }

    public void setWall_img(String wall_img) {
        this.wall_img = wall_img;
    }

    @Override
    public String getWall_image() {
        return wall_image;
    }

    public void setWall_image(String wall_image) {
        this.wall_image = wall_image;
    }

    // Returns the raw column value whatever the type, unlike getMaterialDataUrl.
    public String getWall_4data() {
        return wall_4data;
    }

    public void setWall_4data(String wall_4data) {
        this.wall_4data = wall_4data;
    }

    public long getTimeMils() {
        return timeMils;
    }

    public void setTimeMils(long timeMils) {
        this.timeMils = timeMils;
    }

    // getData_url reads the same field, data_url.
    @Override
    public String getDataUrl() {
        return data_url;
    }

    // getBig_image reads the same field.
    @Override
    public String getBigImg() {
        return big_image;
    }

    public void setBig_image(String big_image) {
        this.big_image = big_image;
    }

    // getSmall_image reads the same field.
    @Override
    public String getSmallImg() {
        return small_image;
    }

    public void setSmall_image(String small_image) {
        this.small_image = small_image;
    }

    public int getIs_hd() {
        return is_hd;
    }

    public void setIs_hd(int is_hd) {
        this.is_hd = is_hd;
    }

    @Override
    public int getIs_Lock() {
        return is_lock;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public String getData_url() {
        return data_url;
    }

    public void setData_url(String data_url) {
        this.data_url = data_url;
    }

    public String getBig_image() {
        return big_image;
    }

    public String getSmall_image() {
        return small_image;
    }
}
