/*
 * Single shared access point to the FavoriteWallpaperV2 table. The constructor opens the shared
 * Room database once and gets or creates the DAO cached on it. getFavoritesByType builds one
 * LiveData per wallpaper type and caches it. That LiveData reruns its query whenever the table
 * changes while it is observed, flags each row as a favorite, and drops results equal to the
 * previous one. addFavorite and removeFavorite write through FavoriteDaoImpl. Room's invalidation
 * tracker then pushes the new rows to the cached lists.
 */
package app.repository;

import android.content.Context;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.room.Room;
import androidx.room.RoomSQLiteQuery;

import app.repository.database.AllFavoritesQuery;
import app.repository.database.FavoriteDao;
import app.repository.database.FavoriteDaoImpl;
import app.repository.database.FavoritesByTypeQuery;

import com.threed.live.blackwallpaper.application.MyApplication;
import com.threed.live.blackwallpaper.model.FavoriteWallpaper;
import com.threed.live.blackwallpaper.repository.database.WallpaperDatabase;
import com.threed.live.blackwallpaper.repository.database.WallpaperDatabase_Impl;

import java.util.HashMap;
import java.util.List;

public class FavoriteRepository {
    public final FavoriteDao dao;
    /**
     * Keyed by wallpaper type. An entry is added on the first request for that type and is never
     * removed, so each type keeps one LiveData for the repository's lifetime.
     */
    public final HashMap<Integer, LiveData<List<FavoriteWallpaper>>> favoriteCache;

    public FavoriteRepository() {
        final Context context = MyApplication.appContext;
        favoriteCache = new HashMap<>();
        // Lazily create the shared database instance
        if (WallpaperDatabase.instance == null) {
            synchronized (WallpaperDatabase.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two databases.
                if (WallpaperDatabase.instance == null) {
                    try {
                        WallpaperDatabase.instance = Room.databaseBuilder(context.getApplicationContext(),
                                WallpaperDatabase.class, "black_wallpaper").build();
                        Log.d("TAG", "getDatabase: ");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("TAG", "getDatabase: ");
                    }
                }
            }
        }
        // Cast to the generated implementation so its favoriteDao field can be read and filled
        // directly.
        WallpaperDatabase_Impl database = (WallpaperDatabase_Impl) WallpaperDatabase.instance;
        FavoriteDao favoriteDao;
        if (database.favoriteDao != null) {
            favoriteDao = database.favoriteDao;
        } else {
            // The same check-lock-recheck pattern, locking on the database object, so only one DAO
            // is ever stored on it.
            synchronized (database) {
                if (database.favoriteDao == null) {
                    database.favoriteDao = new FavoriteDaoImpl(database);
                }
                favoriteDao = database.favoriteDao;
            }
        }
        dao = favoriteDao;
        FavoriteDaoImpl daoImpl = (FavoriteDaoImpl) dao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FavoriteWallpaperV2 ORDER BY timeMils ASC", 0);
        Transformations.distinctUntilChanged(daoImpl.database.getInvalidationTracker()
                .createLiveData(new String[]{"FavoriteWallpaperV2"}, false, new AllFavoritesQuery(daoImpl, query)));
    }


    /**
     * volatile makes a fully constructed repository visible to threads that read it outside the
     * lock in getInstance.
     */
    public static volatile FavoriteRepository instance;

    @MainThread
    public static FavoriteRepository getInstance() {
        if (instance == null) {
            synchronized (FavoriteRepository.class) {
                if (instance == null) {
                    instance = new FavoriteRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Example: the first call with type 2 binds 2 into the query, wraps it and caches the result.
     * A later call with 2 returns that same LiveData object, so all observers share one query.
     */
    public LiveData<List<FavoriteWallpaper>> getFavoritesByType(int type) {
        LiveData<List<FavoriteWallpaper>> favorites = favoriteCache.get(type);

        if (favorites == null) {
            FavoriteDaoImpl daoImpl = (FavoriteDaoImpl) dao;
            // Acquired with one argument slot for the single placeholder, which bindLong fills at
            // position 1 (1-based).
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FavoriteWallpaperV2 WHERE FavoriteWallpaperV2.type = ? ORDER BY timeMils ASC",
                    1);
            query.bindLong(1, type);
            // createLiveData reruns the callable whenever FavoriteWallpaperV2 is invalidated while
            // the LiveData is observed. The false means the query is not run inside a transaction.
            // map flags the rows, and distinctUntilChanged suppresses a list equal to the last one
            // emitted.
            favorites = Transformations.distinctUntilChanged(Transformations.map(daoImpl.database.getInvalidationTracker()
                    .createLiveData(new String[]{"FavoriteWallpaperV2"}, false, new FavoritesByTypeQuery(daoImpl, query)), FavoriteMarker.INSTANCE));
            favoriteCache.put(type, favorites);
        }
        return favorites;
    }

    /**
     * Runs synchronously on the caller's thread inside its own transaction.
     */
    public void removeFavorite(FavoriteWallpaper favorite) {
        ((FavoriteDaoImpl) dao).deleteFavorite(favorite);
    }

    public void addFavorite(FavoriteWallpaper favorite) {
        ((FavoriteDaoImpl) dao).insertFavorite(favorite);
    }

    /**
     * Changes each element in place and returns the same list. An empty list comes back unchanged.
     */
    public static List<FavoriteWallpaper> markFavorites(List<FavoriteWallpaper> all) {
        for (FavoriteWallpaper wallpaper : all) {
            wallpaper.setFavorite(true);
        }
        return all;
    }
}
