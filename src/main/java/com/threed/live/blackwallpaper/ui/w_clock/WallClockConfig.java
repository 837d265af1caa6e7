/*
 * Layout description for one clock material, read from config.json in its downloaded folder: seven
 * image file names, switches for the date, week and date background, the date text color, and
 * pointer flags. A newly constructed instance starts with the names "01.png" to "07.png", the
 * color "0xff0000ff" and every flag false. The detail screen reads it only through the get
 * accessors and passes each value on to its clock view.
 */
package com.threed.live.blackwallpaper.ui.w_clock;

import androidx.annotation.Keep;

@Keep
public class WallClockConfig {

    /**
     * Names are relative to the material folder. refreshUi joins each one to the folder path with
     * File.separator before decoding it.
     */
    public String bg_img = "01.png";
    public String bp_img = "02.png";
    public String sz_img = "03.png";
    public String fz_img = "04.png";
    public String mz_img = "05.png";
    public String round_center_img = "06.png";
    public String data_bg_img = "07.png";
    /**
     * Takes effect only with a "#" or "0x" prefix. refreshUi rewrites "0x" to "#" before calling
     * Color.parseColor.
     */
    public String data_text_color = "0xff0000ff";

    public boolean is_need_data;

    public boolean is_need_week;

    public boolean is_need_data_bg;

    /**
     * is_point_out has accessors, but the detail screen reads only the three suffixed flags below.
     */
    public boolean is_point_out;
    public boolean is_point_out_sz;
    public boolean is_point_out_fz;
    public boolean is_point_out_mz;

    /**
     * Name of this config file inside each downloaded material folder.
     */
    public static final String jsonConfig = "config.json";

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public String getBp_img() {
        return bp_img;
    }

    public void setBp_img(String bp_img) {
        this.bp_img = bp_img;
    }

    public String getSz_img() {
        return sz_img;
    }

    public void setSz_img(String sz_img) {
        this.sz_img = sz_img;
    }

    public String getFz_img() {
        return fz_img;
    }

    public void setFz_img(String fz_img) {
        this.fz_img = fz_img;
    }

    public String getMz_img() {
        return mz_img;
    }

    public void setMz_img(String mz_img) {
        this.mz_img = mz_img;
    }

    public String getRound_center_img() {
        return round_center_img;
    }

    public void setRound_center_img(String round_center_img) {
        this.round_center_img = round_center_img;
    }

    public String getData_bg_img() {
        return data_bg_img;
    }

    public void setData_bg_img(String data_bg_img) {
        this.data_bg_img = data_bg_img;
    }

    public String getData_text_color() {
        return data_text_color;
    }

    public void setData_text_color(String data_text_color) {
        this.data_text_color = data_text_color;
    }

    /**
     * Boolean getters keep the get prefix, and the detail screen calls them by these exact names.
     */
    public boolean getIs_need_data() {
        return is_need_data;
    }

    public void setIs_need_data(boolean is_need_data) {
        this.is_need_data = is_need_data;
    }

    public boolean getIs_need_week() {
        return is_need_week;
    }

    public void setIs_need_week(boolean is_need_week) {
        this.is_need_week = is_need_week;
    }

    public boolean getIs_need_data_bg() {
        return is_need_data_bg;
    }

    public void setIs_need_data_bg(boolean is_need_data_bg) {
        this.is_need_data_bg = is_need_data_bg;
    }

    public boolean getIs_point_out() {
        return is_point_out;
    }

    public void setIs_point_out(boolean is_point_out) {
        this.is_point_out = is_point_out;
    }

    public boolean getIs_point_out_sz() {
        return is_point_out_sz;
    }

    public void setIs_point_out_sz(boolean is_point_out_sz) {
        this.is_point_out_sz = is_point_out_sz;
    }

    public boolean getIs_point_out_fz() {
        return is_point_out_fz;
    }

    public void setIs_point_out_fz(boolean is_point_out_fz) {
        this.is_point_out_fz = is_point_out_fz;
    }

    public boolean getIs_point_out_mz() {
        return is_point_out_mz;
    }

    public void setIs_point_out_mz(boolean is_point_out_mz) {
        this.is_point_out_mz = is_point_out_mz;
    }


}
