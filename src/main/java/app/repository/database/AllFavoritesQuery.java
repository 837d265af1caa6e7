/*
 * Callable that Room's invalidation-tracker LiveData runs to load every row of a prepared query
 * into FavoriteWallpaper objects. The same RoomSQLiteQuery is reused on each run. It is handed
 * back to Room's pool only when this object is finalised, so the callable can run again after
 * every table change. Each run looks up the column indexes by name and then copies one new object
 * per row.
 */
package app.repository.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.threed.live.blackwallpaper.model.FavoriteWallpaper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AllFavoritesQuery implements Callable<List<FavoriteWallpaper>> {
    public final FavoriteDaoImpl dao;
    public final RoomSQLiteQuery query;

    public AllFavoritesQuery(FavoriteDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Each call builds a new list and new objects, so earlier results handed to observers are
     * never changed.
     */
    @Override
    public List<FavoriteWallpaper> call() {
        // The false asks for no in-memory copy of the cursor, and the null means no cancellation
        // signal.
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        ArrayList<FavoriteWallpaper> favorites;
        try {
            // Indexes are looked up once by name before the loop, so column order in the result
            // does not matter. A missing column throws here, before any row is read.
            int uniqidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uniqid");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int materialTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "materialType");
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int wallImgColumn = CursorUtil.getColumnIndexOrThrow(cursor, "wall_img");
            int wallImageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "wall_image");
            int wall4dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "wall_4data");
            int smallImageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "small_image");
            int bigImageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "big_image");
            int dataUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "data_url");
            int indexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "index");
            int timeMilsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timeMils");
            int isLockColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_lock");
            int isNewColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_new");
            int isHdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_hd");
            int downloadsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "downloads");
            int descColumn = CursorUtil.getColumnIndexOrThrow(cursor, "desc");
            // Sized to the row count so the list does not grow while filling. No rows gives an
            // empty list, not null.
            favorites = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row exactly once.
            while (cursor.moveToNext()) {

                FavoriteWallpaper favorite = new FavoriteWallpaper();
                favorite.setUniqid(cursor.getString(uniqidColumn));
                favorite.setType(cursor.getInt(typeColumn));
                favorite.setMaterialType(cursor.getInt(materialTypeColumn));
                favorite.setName(cursor.getString(nameColumn));
                favorite.setWall_img(cursor.getString(wallImgColumn));
                favorite.setWall_image(cursor.getString(wallImageColumn));
                favorite.setWall_4data(cursor.getString(wall4dataColumn));
                favorite.setSmall_image(cursor.getString(smallImageColumn));
                favorite.setBig_image(cursor.getString(bigImageColumn));
                favorite.setData_url(cursor.getString(dataUrlColumn));
                favorite.setIndex(cursor.getInt(indexColumn));
                // Read as a long because this is the millisecond value the query orders by; an int
                // read would cut it off.
                favorite.setTimeMils(cursor.getLong(timeMilsColumn));
                favorite.setIs_lock(cursor.getInt(isLockColumn));
                favorite.setIs_new(cursor.getInt(isNewColumn));
                favorite.setIs_hd(cursor.getInt(isHdColumn));
                favorite.setDownloads(cursor.getInt(downloadsColumn));
                favorite.setDesc(cursor.getString(descColumn));
                favorites.add(favorite);
            }
        } finally {
            // Closed even if a column lookup or a row read throws.
            cursor.close();
        }
        return favorites;
    }

    /**
     * The query cannot be released after each run because the LiveData calls this callable
     * repeatedly. It is released when the object is garbage collected.
     */
    @Override
    public void finalize() {
        this.query.release();
    }
}
