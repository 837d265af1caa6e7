/*
 * Gson model of a daily gift wallpaper: JSON keys map onto public fields, and the object is handed
 * to the rest of the app as a WallPaperMaterial. Its overrides send both list and big image
 * getters to daily_img and daily_image, report material type -2, and pick the material data URL by
 * type. equals and hashCode use id, type and uniqid.
 */
package com.threed.live.blackwallpaper.wgift;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import com.threed.live.blackwallpaper.model.WallPaperMaterial;

@Keep
public class WallpaperDailyGift extends WallPaperMaterial {

    @SerializedName("desc")
    public String desc;
    @SerializedName("like")
    public int like;
    @SerializedName("statue")
    public int statue;
    @SerializedName("daily_4data")
    public String daily_4data;
    @SerializedName("daily_image")
    public String daily_image;
    /**
     * big_image and small_image are read from JSON, but the image getters here use daily_image and
     * daily_img instead.
     */
    @SerializedName("big_image")
    public String big_image;
    @SerializedName("small_image")
    public String small_image;
    @SerializedName("daily_img")
    public String daily_img;

    @SerializedName("name")
    public String name;
    @SerializedName("uniqid")
    public String uniqid;
    @SerializedName("type")
    public int type;
    @SerializedName("id")
    public int id;
    @SerializedName("data_url")
    public String data_url;
    @SerializedName("data_size")
    public int dataSize;

    /**
     * Equal only to an object of exactly this class with the same id, type and uniqid. uniqid must
     * be non-null on this object or the call throws.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || WallpaperDailyGift.class != o.getClass()) return false;
        WallpaperDailyGift that = (WallpaperDailyGift) o;
        if (id != that.id) return false;
        if (type != that.type) return false;
        return uniqid.equals(that.uniqid);
    }

    /**
     * Uses the same three fields as equals, so equal gifts hash equal: id 5, type 1 gives (31·5 +
     * uniqid.hashCode())·31 + 1.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + uniqid.hashCode();
        result = 31 * result + type;
        return result;
    }

    @Override
    public String getDataUrl() {
        return data_url;
    }

    @Override
    public String getUniqid() {
        return uniqid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setWallType(int wallType) {
        this.type = wallType;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * The list image and the small image both come from daily_img; the wall image and the big
     * image both come from daily_image.
     */
    @Override
    public String getWall_img() {
        return daily_img;
    }

    @Override
    public String getWall_image() {
        return daily_image;
    }

    /**
     * -2 is the material type GiftHomeFragment passes when it opens the detail.
     */
    @Override
    public int getMaterialType() {
        return -2;
    }

    @Override
    public String getSmallImg() {
        return daily_img;
    }

    @Override
    public String getBigImg() {
        return daily_image;
    }

    /**
     * Type 1 uses the still image URL, and types 2 and 3 use daily_4data. Any other type,
     * including 0 when the JSON has no type, returns an empty string. data_url is not used here;
     * getDataUrl returns it.
     */
    @Override
    public String getMaterialDataUrl() {
        switch (type) {
            case 1:
                return daily_image;
            case 2:
                return daily_4data;
            case 3:
                return daily_4data;
        }
        return "";
    }

    public int getId() {
        return id;
    }

    public int getLike() {
        return like;
    }

    public int getStatue() {
        return statue;
    }

    public String getDaily_4data() {
        return daily_4data;
    }

    public String getDaily_image() {
        return daily_image;
    }

    public String getDaily_img() {
        return daily_img;
    }

    public String getDesc() {
        return desc;
    }

    public int getDataSize() {
        return dataSize;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData_url(String data_url) {
        this.data_url = data_url;
    }

    public void setDaily_4data(String daily_4data) {
        this.daily_4data = daily_4data;
    }

    public void setDaily_image(String daily_image) {
        this.daily_image = daily_image;
    }

    public void setDaily_img(String daily_img) {
        this.daily_img = daily_img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBig_image(String big_image) {
        this.big_image = big_image;
    }

    public void setSmall_image(String small_image) {
        this.small_image = small_image;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }
}
