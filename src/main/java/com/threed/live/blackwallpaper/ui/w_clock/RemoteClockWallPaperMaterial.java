/*
 * Maps a remote clock record, whose public fields carry the service's key names, onto the
 * WallPaperMaterial accessors the detail screen and downloader read. clock_img backs both
 * small-image getters, clock_image both big-image getters, and clock_data both data URL getters.
 * The type is reported as 4 whatever the type field holds, favourites and wall type are ignored,
 * and is_new is always 0. @Keep stops code shrinking from renaming or removing the class.
 */
package com.threed.live.blackwallpaper.ui.w_clock;

import androidx.annotation.Keep;

import com.threed.live.blackwallpaper.model.WallPaperMaterial;

@Keep
public class RemoteClockWallPaperMaterial extends WallPaperMaterial {

    public int id;
    public String uniqid;
    /**
     * Stored through setType, but getType ignores it and returns 4.
     */
    public int type;
    public String name;
    public String desc;
    public String clock_4data;
    public String clock_data;
    public String clock_img;
    public String clock_image;
    /**
     * Read through getIs_hot. A value of 1 sends the detail screen's download click through the
     * reward dialog and shows the hot badge until the material is downloaded.
     */
    public int is_hot;
    public long data_size;
    public int like;
    public int statue;
    public int sort_num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getClock_4data() {
        return clock_4data;
    }

    public void setClock_4data(String clock_4data) {
        this.clock_4data = clock_4data;
    }

    public String getClock_data() {
        return clock_data;
    }

    public void setClock_data(String clock_data) {
        this.clock_data = clock_data;
    }

    public String getClock_img() {
        return clock_img;
    }

    public void setClock_img(String clock_img) {
        this.clock_img = clock_img;
    }

    public String getClock_image() {
        return clock_image;
    }

    public void setClock_image(String clock_image) {
        this.clock_image = clock_image;
    }

    public void setIshot(int is_hot) {
        this.is_hot = is_hot;
    }

    public long getData_size() {
        return data_size;
    }

    public void setData_size(long data_size) {
        this.data_size = data_size;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getStatue() {
        return statue;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public int getSort_num() {
        return sort_num;
    }

    public void setSort_num(int sort_num) {
        this.sort_num = sort_num;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Both type getters return the constant 4, the material type the detail screen also uses for
     * its view model key and download page.
     */
    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String getSmallImg() {
        return clock_img;
    }

    @Override
    public String getBigImg() {
        return clock_image;
    }

    /**
     * The detail screen compares this URL with the one in each download callback to pick out
     * events for its own material.
     */
    @Override
    public String getDataUrl() {
        return clock_data;
    }

    @Override
    public int getMaterialType() {
        return 4;
    }

    /**
     * isFavorite always returns false, and setFavorite and setWallType have empty bodies, so
     * neither value is kept.
     */
    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public void setFavorite(boolean fav) {

    }

    @Override
    public void setWallType(int wallType) {

    }

    @Override
    public int getIs_hot() {
        return is_hot;
    }

    @Override
    public int getIs_new() {
        return 0;
    }

    @Override
    public String getWall_img() {
        return clock_img;
    }

    @Override
    public String getWall_image() {
        return clock_image;
    }

    @Override
    public String getMaterialDataUrl() {
        return clock_data;
    }

    @Override
    public String getUniqid() {
        return uniqid;
    }
}
