/*
 * Declares a Room database whose only entity is FavoriteWallpaper, at schema version 2 with schema
 * export enabled, together with a static fixed pool of ten threads for database work and a
 * volatile static slot for one instance.
 */
package com.threed.live.blackwallpaper.repository.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.threed.live.blackwallpaper.model.FavoriteWallpaper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Database(
        entities = {FavoriteWallpaper.class},
        version = 2,
        exportSchema = true
)
public abstract class WallpaperDatabase extends RoomDatabase {

    public static final ExecutorService databaseExecutor =
            Executors.newFixedThreadPool(10);

    public static volatile WallpaperDatabase instance = null;
}
