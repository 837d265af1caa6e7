/*
 * run reads the clock JSON from the wallpaper's folder and decodes each image it names into the
 * activity's bitmap fields on the worker thread. It then posts one block to the activity's
 * handler, which gives the bitmaps and display flags to the ClockView. A failure to read or parse
 * the JSON, or a null config, ends run before any bitmap is set or anything is posted.
 */
package app.live.wallpaper.engine.lock.task;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import app.util.base.common.FileUtils;
import app.util.base.common.JsonUtils;

import com.threed.live.blackwallpaper.ui.activity.LiveLockActivity;
import com.threed.live.blackwallpaper.ui.w_clock.ClockView;
import com.threed.live.blackwallpaper.ui.w_clock.WallClockConfig;

import java.io.File;

/**
 * Reads the clock package of the lock screen's settings off the main thread and hands its bitmaps
 * to the activity's ClockView on the main thread. The activity keeps them to recycle on destroy.
 */
public class LockBitmapLoader implements Runnable {
    public final LiveLockActivity activity;

    public LockBitmapLoader(LiveLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Image names in the config are relative to the wallpaper folder, so the separator is
        // appended once here and each name is joined to it.
        String path = activity.wallpaperInfo.wallpaperPath + File.separator;
        WallClockConfig config;
        try {
            config = JsonUtils.fromJson(FileUtils.readText(path + WallClockConfig.jsonConfig), WallClockConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (config == null) {
            return;
        }
        // decodeFile returns null for a missing or undecodable image; that null is stored in the
        // field and passed to the view as it is.
        activity.bgBitmap = BitmapFactory.decodeFile(path + config.getBg_img());
        activity.dialBitmap = BitmapFactory.decodeFile(path + config.getBp_img());
        activity.hourHandBitmap = BitmapFactory.decodeFile(path + config.getSz_img());
        activity.minuteHandBitmap = BitmapFactory.decodeFile(path + config.getFz_img());
        activity.secondHandBitmap = BitmapFactory.decodeFile(path + config.getMz_img());
        activity.centerBitmap = BitmapFactory.decodeFile(path + config.getRound_center_img());
        activity.dataBgBitmap = BitmapFactory.decodeFile(path + config.getData_bg_img());
        // View setters must run on the main thread, so they go through the activity's handler; the
        // lambda reads the config captured from the worker thread.
        activity.handler.post(() -> {
            ClockView clockView = activity.binding.clockView;
            clockView.setBgBitmap(activity.bgBitmap);
            clockView.setClockDialBitmap(activity.dialBitmap);
            clockView.setSzBitmap(activity.hourHandBitmap);
            clockView.setFzBitmap(activity.minuteHandBitmap);
            clockView.setMzBitmap(activity.secondHandBitmap);
            clockView.setZzBitmap(activity.centerBitmap);
            clockView.setDayBoundBitmap(activity.dataBgBitmap);
            clockView.setIsNeedDate(config.getIs_need_data());
            clockView.setIsNeedWeek(config.getIs_need_week());
            clockView.setIsNeedDateBg(config.getIs_need_data_bg());
            // "#RRGGBB" and "0xRRGGBB" are accepted; any other form keeps the text colour.
            String textColor = config.getData_text_color();
            if (textColor.startsWith("#")) {
                clockView.setDayAndWeekTextColor(Color.parseColor(textColor));
            } else if (textColor.startsWith("0x")) {
                // For example "0xFF8800" becomes "#FF8800" before parsing.
                clockView.setDayAndWeekTextColor(Color.parseColor(textColor.replace("0x", "#")));
            }
            clockView.setPointOutSz(config.getIs_point_out_sz());
            clockView.setPointOutFz(config.getIs_point_out_fz());
            clockView.setPointOutMz(config.getIs_point_out_mz());
        });
    }
}
