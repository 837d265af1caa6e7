package app.repository.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.threed.live.blackwallpaper.model.FavoriteWallpaper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the favorites of one type for the invalidation-tracker LiveData. It is rerun on each table
 * change with the same bound type.
 */
public class FavoritesByTypeQuery implements Callable<List<FavoriteWallpaper>> {
    public final FavoriteDaoImpl dao;
    public final RoomSQLiteQuery query;

    public FavoritesByTypeQuery(FavoriteDaoImpl dao, RoomSQLiteQuery sql) {
        this.dao = dao;
        this.query = sql;
    }

    @Override
    public List<FavoriteWallpaper> call() {
        List<FavoriteWallpaper> favoriteWallpaperList;
        // The query keeps its bound type between calls, so it must not be released here. finalize
        // releases it.
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Columns are resolved by name, not position. A missing column throws
            // IllegalArgumentException, and the finally block still closes the cursor.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "uniqid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "materialType");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "wall_img");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "wall_image");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "wall_4data");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "small_image");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "big_image");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "data_url");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "index");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "timeMils");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "is_lock");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "is_new");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "is_hd");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "downloads");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "desc");
            // Capacity matches the row count. An unmatched type yields an empty list, not null.
            favoriteWallpaperList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {

                FavoriteWallpaper wallPaperMaterial = new FavoriteWallpaper();
                wallPaperMaterial.setUniqid(cursor.getString(columnIndexOrThrow));
                wallPaperMaterial.setType(cursor.getInt(columnIndexOrThrow2));
                wallPaperMaterial.setMaterialType(cursor.getInt(columnIndexOrThrow3));
                wallPaperMaterial.setName(cursor.getString(columnIndexOrThrow4));
                wallPaperMaterial.setWall_img(cursor.getString(columnIndexOrThrow5));
                wallPaperMaterial.setWall_image(cursor.getString(columnIndexOrThrow6));
                wallPaperMaterial.setWall_4data(cursor.getString(columnIndexOrThrow7));
                wallPaperMaterial.setSmall_image(cursor.getString(columnIndexOrThrow8));
                wallPaperMaterial.setBig_image(cursor.getString(columnIndexOrThrow9));
                wallPaperMaterial.setData_url(cursor.getString(columnIndexOrThrow10));
                wallPaperMaterial.setIndex(cursor.getInt(columnIndexOrThrow11));
                wallPaperMaterial.setTimeMils(cursor.getLong(columnIndexOrThrow12));
                wallPaperMaterial.setIs_lock(cursor.getInt(columnIndexOrThrow13));
                wallPaperMaterial.setIs_new(cursor.getInt(columnIndexOrThrow14));
                wallPaperMaterial.setIs_hd(cursor.getInt(columnIndexOrThrow15));
                wallPaperMaterial.setDownloads(cursor.getInt(columnIndexOrThrow16));
                wallPaperMaterial.setDesc(cursor.getString(columnIndexOrThrow17));
                favoriteWallpaperList.add(wallPaperMaterial);
            }
        } finally {
            cursor.close();
        }
        return favoriteWallpaperList;
    }

    @Override
    public void finalize() {
        // Returns the query to Room's pool once this callable can no longer run.
        this.query.release();
    }
}
