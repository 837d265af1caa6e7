/*
 * Gives the group list of one material type straight from the source that a SourceSelector picks
 * for that type, with no copy or mapping in between.
 */
package com.threed.live.blackwallpaper.ui.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.repository.SourceSelector;

import com.threed.live.blackwallpaper.model.RemoteWallpaperGroup;

import java.util.List;

/**
 * The wallpaper groups of the material type in the arguments ("material_type"), from that type's
 * source.
 */
public class WallPaperGroupViewModel extends AndroidViewModel {
    public final SourceSelector repository;
    public final LiveData<List<RemoteWallpaperGroup>> groups;

    public WallPaperGroupViewModel(@NonNull Application application, Bundle args) {
        super(application);
        repository = new SourceSelector(args.getInt("material_type"));
        // groups is the same LiveData object as repository.source.groups, so every change in the
        // source reaches observers directly.
        groups = repository.source.groups;
    }
}
