/*
 * Follows one group of a material type and tells the grid when downloaded files change. The
 * constructor feeds the type's group list into currentGroup and adds displayState to the shared
 * downloader's listeners. onCleared removes that listener, so the add and the remove must stay
 * paired. displayState turns finished and removed downloads into DataChange values that observers
 * can react to.
 */
package com.threed.live.blackwallpaper.ui.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.repository.AppConfig;
import app.repository.SourceSelector;
import app.wallpaper.core.common.download.DownloadCallback;
import app.wallpaper.core.common.download.WallpaperDownloader;

import com.remote.data.source.model.DataChange;
import com.threed.live.blackwallpaper.model.WallPaperGroup;
import com.threed.live.blackwallpaper.model.WallPaperMaterial;

/**
 * One group of a material type: the group at "material_group_index" in the type's groups, and
 * what the grid shows beside it.
 */
public class WallPaperListViewModel extends AndroidViewModel {
    public final MediatorLiveData<WallPaperGroup<? extends WallPaperMaterial>> currentGroup = new MediatorLiveData<>();
    public final DisplayState displayState = new DisplayState();

    public WallPaperListViewModel(@NonNull Application application, Bundle args) {
        super(application);
        // When the argument is missing, the first group is used.
        int groupIndex = args.getInt("material_group_index", 0);
        currentGroup.addSource(new SourceSelector(args.getInt("material_type")).source.groups, groups -> {
            // A null list or an index out of range leaves currentGroup as it was. For example,
            // index 3 with two groups keeps it empty until a fourth group arrives.
            if (groups != null && groupIndex < groups.size()) {
                currentGroup.setValue(groups.get(groupIndex));
            }
        });
        WallpaperDownloader.InstanceHolder.INSTANCE.listeners.add(displayState);
    }

    @Override
    protected void onCleared() {
        // The downloader's listener list is shared by the whole app, so without this removal it
        // would keep calling this view model's state after the screen is gone.
        WallpaperDownloader.InstanceHolder.INSTANCE.listeners.remove(displayState);
    }

    /**
     * Time and date on the items while phone preview is on; a change each time a material's file
     * is downloaded or removed.
     */
    public static class DisplayState implements DownloadCallback.Listener {
        public final LiveData<Boolean> timeVisible = AppConfig.InstanceHolder.INSTANCE.phonePreviewLive;
        public final MutableLiveData<DataChange> dataChange = new MutableLiveData<>();

        /**
         * Progress and failure send nothing to the grid; only a finish or a removal does.
         */
        @Override
        public void onDownloadProgress(String url, int progress) {
        }

        @Override
        public void onDownloadFinished(String url) {
            // Each event makes a new DataChange that carries the url, so observers can tell which
            // material's file changed.
            dataChange.setValue(new DataChange(url));
        }

        @Override
        public void onDownloadFailed(String url) {
        }

        @Override
        public void onDownloadRemoved(String url) {
            dataChange.setValue(new DataChange(url));
        }
    }
}
