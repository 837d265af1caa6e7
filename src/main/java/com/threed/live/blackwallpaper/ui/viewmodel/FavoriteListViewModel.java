package com.threed.live.blackwallpaper.ui.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.repository.AppConfig;
import app.repository.FavoriteRepository;
import app.settings.WallpaperSettings;

import com.threed.live.blackwallpaper.model.FavoriteWallpaper;

import java.util.List;

/**
 * The saved favourites of the material type in the arguments ("material_type").
 */
public class FavoriteListViewModel extends AndroidViewModel {
    public final LiveData<List<FavoriteWallpaper>> favorites;
    public final WallpaperConfig wallpaperConfig = new WallpaperConfig();

    public FavoriteListViewModel(@NonNull Application application, Bundle args) {
        super(application);
        favorites = FavoriteRepository.getInstance().getFavoritesByType(args.getInt("material_type"));
    }

    /**
     * Time and date on the items while phone preview is on; the applied wallpaper settings.
     */
    public static class WallpaperConfig {
        public final LiveData<Boolean> timeVisible = AppConfig.InstanceHolder.INSTANCE.phonePreviewLive;
        public final LiveData<WallpaperSettings> settings = AppConfig.InstanceHolder.INSTANCE.lockWallpaperLive;
    }
}
