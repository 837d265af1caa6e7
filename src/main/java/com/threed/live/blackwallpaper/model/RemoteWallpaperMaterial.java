/*
 * Holds one wallpaper item received from a remote source in public fields and serves it through
 * the WallPaperMaterial accessors. Several accessors read different fields than their names
 * suggest: getBigImg and getSmallImg read big_image and small_image, while getWall_image and
 * getWall_img read big_image_url and small_image_url. getMaterialDataUrl chooses between those
 * fields according to type. Identity rests only on uniqid and type: equals, hashCode and the
 * inherited favorite-state key all use them, so two records that share both values are treated as
 * the same item whatever their other fields hold.
 */
package com.threed.live.blackwallpaper.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class RemoteWallpaperMaterial extends WallPaperMaterial {

    @NonNull
    public String uniqid = "";
    /**
     * Defaults to 1, the case in which getMaterialDataUrl returns big_image_url; it is also part
     * of equality and of the favorite-state key.
     */
    public int type = 1;
    public int id;
    public String name;
    public String type_name;
    public String big_image;
    public String small_image;
    /**
     * Separate from big_image: getWall_image and getMaterialDataUrl read this field, while
     * getBigImg and getBig_image read big_image.
     */
    public String big_image_url;
    public String small_image_url;
    public String data_url;
    public String wall_4data;
    public String country_code;
    public String group_name;
    public String desc;
    public int is_hd;
    public int is_hot;
    public int downloads;
    public int statue;
    public int is_lock;
    public int is_new;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    @Override
    public String getBigImg() {
        return big_image;
    }

    @Override
    public String getSmallImg() {
        return small_image;
    }

    @Override
    public String getDataUrl() {
        return data_url;
    }

    public int getStatue() {
        return statue;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * Writes the same field as setType. The base class caches its favorite holder on the first
     * isFavorite or setFavorite call, so set the type before either of those is called.
     */
    @Override
    public void setWallType(int type) {
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    @NonNull
    public String getUniqid() {
        return uniqid;
    }

    public void setUniqid(@NonNull String uniqid) {
        this.uniqid = uniqid;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    @Override
    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    @Override
    public int getIs_hot() {
        return is_hot;
    }

    /**
     * Stores into is_hot even though the setter name has no underscore.
     */
    public void setIshot(int ishot) {
        this.is_hot = ishot;
    }

    @Override
    public int getIs_Lock() {
        return is_lock;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getData_url() {
        return data_url;
    }

    public void setData_url(String data_url) {
        this.data_url = data_url;
    }

    public String getWall_4data() {
        return wall_4data;
    }

    public void setWall_4data(String wall_4data) {
        this.wall_4data = wall_4data;
    }

    public String getBig_image() {
        return big_image;
    }

    public void setBig_image(String big_image) {
        this.big_image = big_image;
    }

    public String getSmall_image() {
        return small_image;
    }

    public void setSmall_image(String small_image) {
        this.small_image = small_image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns small_image_url, not small_image; getSmallImg is the accessor for small_image.
     */
    @Override
    public String getWall_img() {
        return small_image_url;
    }

    @Override
    public String getWall_image() {
        return big_image_url;
    }

    public void setWall_img(String wall_img) {
        this.small_image_url = wall_img;
    }

    public void setWall_image(String wall_image) {
        this.big_image_url = wall_image;
    }

    /**
     * Picks the URL by type: for type 1 it returns big_image_url, for 2 or 3 it returns data_url,
     * and for any other value, e.g. 0, it returns "" rather than null.
     */
    @Override
    public String getMaterialDataUrl() {
        switch (type) {
            case 1:
                return big_image_url;

            case 2:
                return data_url;

            case 3:
                return data_url;
        }

        return "";
    }

    public int getIs_hd() {
        return is_hd;
    }

    public void setIs_hd(int is_hd) {
        this.is_hd = is_hd;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so an instance of a subclass never equals a plain
        // RemoteWallpaperMaterial, even with the same id and type.
        if (o == null || RemoteWallpaperMaterial.class != o.getClass()) return false;

        RemoteWallpaperMaterial material = (RemoteWallpaperMaterial) o;

        if (type != material.type) return false;
        return uniqid.equals(material.uniqid);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals so equal objects hash alike; for uniqid "a" (hash 97)
        // and type 1 the result is 31*97+1 = 3008.
        int result = uniqid.hashCode();
        result = 31 * result + type;
        return result;
    }
}
