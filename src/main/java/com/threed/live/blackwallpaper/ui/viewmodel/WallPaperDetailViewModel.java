package com.threed.live.blackwallpaper.ui.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.repository.AppConfig;
import app.repository.FavoriteRepository;
import app.repository.SourceSelector;
import app.wallpaper.core.common.gift.DailyGiftManager;

import com.threed.live.blackwallpaper.model.WallPaperMaterial;

import java.util.ArrayList;
import java.util.List;

/**
 * The materials the detail pages through: the daily gifts for type -2, the type's favourites when
 * opened as favourite, otherwise the loaded materials of the type's group.
 */
public class WallPaperDetailViewModel extends AndroidViewModel {
    public final AppConfig appConfig = AppConfig.InstanceHolder.INSTANCE;
    public final FavoriteRepository favoriteRepository = FavoriteRepository.getInstance();
    public final LiveData<List<WallPaperMaterial>> materials;

    public WallPaperDetailViewModel(@NonNull Application application, Bundle args) {
        super(application);
        int type = args.getInt("material_type");
        int groupIndex = args.getInt("material_group_index");
        if (type == -2) {
            materials = Transformations.map(DailyGiftManager.getInstance().giftList, ArrayList::new);
        } else if (args.getBoolean("is_favorite")) {
            materials = Transformations.map(favoriteRepository.getFavoritesByType(type), ArrayList::new);
        } else {
            // A group the type does not have (yet) gives no list.
            materials = Transformations.switchMap(new SourceSelector(type).source.groups,
                    groups -> groupIndex < groups.size()
                            ? Transformations.map(groups.get(groupIndex).getWallpaperList(), ArrayList::new)
                            : null);
        }
    }
}
