/*
 * Shows one wallpaper material handed over through the static pendingMaterial slot, starts its
 * download at once, and swaps the bottom button and preview as the download moves on. setupViews
 * takes the material, adds this page to the shared WallpaperDownloader's listener list and taps
 * the download button in code. The progress, finish and fail callbacks only act on this material's
 * data URL, and each ends in refreshView or a text update. Once the files are on disk, type 4
 * materials are drawn in clockView from a config.json, and other types in glSurface, which tilt
 * sensor readings can offset. release removes the listener, and onDestroy frees the GL renderer
 * and the decoded clock bitmaps.
 */
package com.threed.live.blackwallpaper.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.util.base.common.FileUtils;
import app.util.base.common.JsonUtils;
import app.wallpaper.core.common.download.DownloadCallback;
import app.wallpaper.core.common.download.WallpaperDownloader;
import com.app.common.core.util.helper.AppUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.base.BaseActivity;
import com.threed.live.blackwallpaper.common.sensor.SensorController;
import com.threed.live.blackwallpaper.databinding.ActivityWallpaperDownloadBinding;
import com.threed.live.blackwallpaper.model.WallPaperMaterial;
import com.threed.live.blackwallpaper.ui.dialog.LoadingDialog;
import com.threed.live.blackwallpaper.ui.w_clock.WallClockConfig;

import java.io.File;

/**
 * 下载页
 */
public class WallpaperDownloadActivity extends BaseActivity<ActivityWallpaperDownloadBinding> implements DownloadCallback.Listener, SensorController.Listener {

    public static int pendingMaterialType = 0;
    /**
     * Hand-off slot for the material to show. setupViews reads it once and clears it, so a later
     * launch that never sets it finishes instead of reusing an old material.
     */
    public static WallPaperMaterial pendingMaterial = null;

    /**
     * Made on the first download start and reused on later ones. Only the finish or fail
     * callbacks, or a start that fails, close it.
     */
    public LoadingDialog loadingDialog;
    /**
     * Registered in onStart and unregistered in onStop, so readings only arrive while the page is
     * visible. onDestroy unregisters it once more and drops it.
     */
    public SensorController sensorController;
    /**
     * The material on screen. Every download callback compares the URL it is given against this
     * material's data URL.
     */
    public WallPaperMaterial material;


    /**
     * Clock layer images, decoded by refreshView for type 4 materials. They are kept in fields so
     * onDestroy can recycle them, and each refresh of a downloaded type 4 material replaces them.
     */
    public Bitmap bgBitmap;
    public Bitmap dialBitmap;
    public Bitmap hourHandBitmap;
    public Bitmap minuteHandBitmap;
    public Bitmap secondHandBitmap;
    public Bitmap centerBitmap;
    public Bitmap dataBgBitmap;

    @Override
    public String getOpenEventName() {
        return "open_wallpaper_download";
    }

    @Override
    public void setupViews() {
        AppUtils.setStatusBarColor(this, 0);
        AppUtils.adjustForStatusBar(binding.topBar.getRoot());
        this.material = pendingMaterial;
        pendingMaterial = null;
        // Without a material nothing can be drawn, so the page closes straight away.
        if (material == null) {
            ToastUtils.showShort("Data Empty");
            finish();
            return;
        }
        binding.topBar.leftIcon.setImageResource(R.drawable.ic_back);
        binding.topBar.leftIcon.setOnClickListener(v -> {
            finish();
        });
        binding.topBar.title.setText(R.string.download);

        // Adding only when absent means a repeated setup cannot register the page twice, which
        // would deliver every callback twice.
        WallpaperDownloader downloader = WallpaperDownloader.InstanceHolder.INSTANCE;
        if (!downloader.listeners.contains(this)) {
            downloader.listeners.add(this);
        }

        // The handler is wired and refreshView has set the button state before the simulated tap
        // below uses them.
        binding.lyDetailBottom.llDownloadBg.setOnClickListener(this::onDownloadClick);
        refreshView();
        // If the material is already downloaded, this tap closes the page at once with RESULT_OK.
        // If a download is already running it does nothing; otherwise it starts one.
        binding.lyDetailBottom.llDownloadBg.performClick();
        binding.lyDetailBottom.btnShare.setVisibility(View.GONE);
        binding.lyDetailBottom.btnFavoritesSwitch.setVisibility(View.GONE);
    }

    /**
     * Handles three cases: a finished download returns RESULT_OK, a running download is left alone
     * with no dialog, and anything else shows the modal dialog and starts the download.
     */
    public void onDownloadClick(View view) {
        if (WallpaperDownloader.isDownloaded(material)) {
            finishWithResult();
        } else if (!WallpaperDownloader.isDownloading(material)) {
            if (this.loadingDialog == null) {
                View root = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
                LoadingDialog dialog = new LoadingDialog(this, R.style.cn_hs_RdInfqtlXydqj);
                TextView msgTxt = root.findViewById(R.id.tipTextView);
                msgTxt.setText("Downloading...");
                dialog.setContentView(root);
                // The dialog cannot be cancelled by the user, so it blocks the page until a
                // download callback or a failed start closes it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                this.loadingDialog = dialog;
                dialog.show();
            } else {
                this.loadingDialog.show();
            }
            // A false result means no download began, so no callback will come to close the
            // dialog; it is closed here and the button is reset.
            boolean success = WallpaperDownloader.startDownload(material);
            if (!success) {
                loadingDialog.dismiss();
                refreshView();
            }
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onDownloadProgress(String url, int progress) {
        // The downloader keeps calling every registered listener, so callbacks can still arrive
        // after the page is destroyed.
        if (isDestroyed()) {
            return;
        }
        // The listener list is shared, so progress for other materials' URLs is ignored.
        if (material == null || !url.equals(material.getMaterialDataUrl())) {
            return;
        }
        // The button shows the percentage, e.g. "42%"; refreshView puts the label back.
        binding.lyDetailBottom.tvApply.setText(String.format("%d%%", progress));
    }

    @Override
    public void onDownloadFinished(String url) {
        if (material == null) {
            return;
        }
        String dataUrl = material.getMaterialDataUrl();
        if (isDestroyed()) {
            return;
        }
        if (material == null || !url.equals(dataUrl)) {
            return;
        }
        // The dialog can be null when a download was already running as the page opened, because
        // onDownloadClick then skipped creating it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The files are now present, so refreshView switches to the live preview and the
        // set-as-wallpaper label.
        refreshView();
    }

    @Override
    public void onDownloadFailed(String url) {
        if (isDestroyed()) {
            return;
        }
        if (material == null || !url.equals(material.getMaterialDataUrl())) {
            return;
        }
        // Because the material is not downloaded, refreshView replaces the percentage text with
        // the download label.
        refreshView();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Removal events need no reaction on this page.
     */
    @Override
    public void onDownloadRemoved(String url) {
    }

    /**
     * The background image always loads from wall_image. The rest depends on whether the download
     * exists and on the material type.
     */
    public final void refreshView() {
        Glide.with(this).
                load(this.material.getWall_image())
                .placeholder(R.drawable.drawable_image_place_holder)
                .into(binding.bgImg);
        if (WallpaperDownloader.isDownloaded(material)) {
            binding.lyDetailBottom.llDownloadBg.setSelected(true);
            binding.lyDetailBottom.tvApply.setVisibility(View.VISIBLE);
            binding.lyDetailBottom.tvApply.setText(getString(R.string.set_as_wallpaper));
            if (material.getType() == 4) {
                // Clock wallpaper: assembled from the images listed in config.json
                binding.clockView.setVisibility(View.VISIBLE);
                binding.glSurface.setVisibility(View.GONE);
                String localPath = WallpaperDownloader.getLocalPath(material);
                // Image names in the config are joined to the same folder; for example, folder
                // "/d/m" and a bg_img of "bg.png" give "/d/m/bg.png".
                String configPath = localPath + File.separator + "config.json";
                WallClockConfig config = null;
                try {
                    String json = FileUtils.readText(configPath);
                    config = JsonUtils.fromJson(json, WallClockConfig.class);
                } catch (Exception exception) {
                    // An unreadable config takes the same path as a missing one.
                    exception.printStackTrace();
                }
                // A missing or unreadable config closes the page without decoding any layer.
                if (config == null){
                    ToastUtils.showShort("data error");
                    finish();
                }else {

                    // decodeFile returns null for a missing or undecodable file; such a field
                    // stays null, and onDestroy skips it.
                    bgBitmap = BitmapFactory.decodeFile(localPath + File.separator + config.getBg_img());
                    dialBitmap = BitmapFactory.decodeFile(localPath + File.separator + config.getBp_img());
                    hourHandBitmap = BitmapFactory.decodeFile(localPath + File.separator + config.getSz_img());
                    minuteHandBitmap = BitmapFactory.decodeFile(localPath + File.separator + config.getFz_img());
                    secondHandBitmap = BitmapFactory.decodeFile(localPath + File.separator + config.getMz_img());
                    centerBitmap = BitmapFactory.decodeFile(localPath + File.separator + config.getRound_center_img());
                    dataBgBitmap = BitmapFactory.decodeFile(localPath + File.separator + config.getData_bg_img());
                    binding.clockView.setBgBitmap(bgBitmap);
                    binding.clockView.setClockDialBitmap(dialBitmap);
                    binding.clockView.setSzBitmap(hourHandBitmap);
                    binding.clockView.setFzBitmap(minuteHandBitmap);
                    binding.clockView.setMzBitmap(secondHandBitmap);
                    binding.clockView.setZzBitmap(centerBitmap);
                    binding.clockView.setDayBoundBitmap(dataBgBitmap);
                    binding.clockView.setIsNeedDate(config.getIs_need_data());
                    binding.clockView.setIsNeedWeek(config.getIs_need_week());
                    binding.clockView.setIsNeedDateBg(config.getIs_need_data_bg());
                    String textColor = config.getData_text_color();
                    // Two color forms are accepted: "#RRGGBB" as given, and a "0x" prefix
                    // rewritten to "#", so "0xFF0000" becomes "#FF0000". Any other form keeps the
                    // view's current color.
                    if (textColor.startsWith("#")) {
                        binding.clockView.setDayAndWeekTextColor(Color.parseColor(textColor));
                    }
                    else if (textColor.startsWith("0x")) {
                        textColor = textColor.replace("0x","#");
                        binding.clockView.setDayAndWeekTextColor(Color.parseColor(textColor));
                    }
                    binding.clockView.setPointOutSz(config.getIs_point_out_sz());
                    binding.clockView.setPointOutFz(config.getIs_point_out_fz());
                    binding.clockView.setPointOutMz(config.getIs_point_out_mz());
                }

            }else {
                binding.clockView.setVisibility(View.GONE);
                binding.glSurface.setVisibility(View.VISIBLE);
                binding.glSurface.setMaterial(material);
                // When the download finishes while the page is already resumed, onResume will not
                // run again, so the surface is resumed here after getting its material.
                if (resumed) {
                    binding.glSurface.onResume();
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the GL surface's layout space while nothing is
            // downloaded.
            binding.clockView.setVisibility(View.GONE);
            binding.lyDetailBottom.llDownloadBg.setSelected(false);
            binding.lyDetailBottom.tvApply.setText(getString(R.string.download));
            binding.glSurface.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void release() {
        // Without this, the shared downloader would keep a reference to the page and keep calling
        // it.
        WallpaperDownloader downloader = WallpaperDownloader.InstanceHolder.INSTANCE;
        downloader.listeners.remove(this);
        super.release();
    }

    public final void finishWithResult() {
        // RESULT_OK is only set from onDownloadClick's downloaded branch, so the caller receives
        // it only when the files exist.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sensorController != null) {
            sensorController.unregister();
            sensorController = null;
        }
        // The GL renderer is released even when the surface never got a material.
        binding.glSurface.rendererHolder.release();
        try {
            // The flag is cleared before the bitmaps the clock view was given are recycled. The
            // try block keeps an exception during recycling from escaping onDestroy.
            binding.clockView.running = false;
            if (bgBitmap != null) {
                bgBitmap.recycle();
            }
            if (dialBitmap != null) {
                dialBitmap.recycle();
            }
            if (hourHandBitmap != null) {
                hourHandBitmap.recycle();
            }
            if (minuteHandBitmap != null) {
                minuteHandBitmap.recycle();
            }
            if (secondHandBitmap != null) {
                secondHandBitmap.recycle();
            }
            if (centerBitmap != null) {
                centerBitmap.recycle();
            }
            if (dataBgBitmap != null) {
                dataBgBitmap.recycle();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The GL surface follows the activity's pause and resume so it does not render in the
        // background.
        binding.glSurface.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.glSurface.onResume();
    }

    // SensorController

    @Override
    public void onExtraSetup() {
        if (material != null) {
            int type = material.getType();
            switch (type) {
                case 1:
                case 2: {
                    // Only material types 1 and 2 get a tilt sensor; for every other type
                    // sensorController stays null.
                    sensorController = new SensorController(getApplicationContext(), this, 60);
                    break;
                }
            }
        }
    }

    @Override
    public void onSensorChanged(float[] values) {
        // Portrait swaps the axes and negates one of them: readings of [_, 0.1, 0.3] give an
        // offset of (-0.3, 0.1), while landscape would give (0.1, 0.3).
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.glSurface.setOffset(values[1], values[2]);
        } else {
            binding.glSurface.setOffset(-values[2], values[1]);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (sensorController != null) {
            sensorController.register();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (sensorController != null) {
            sensorController.unregister();
        }
    }
}
