/*
 * Sets the favorite flag on every material in a list of remote wallpaper groups. For each material
 * it looks in FavoriteWallpaperV2 for a row with the same uniqid, materialType and type. Only the
 * uniqid column is selected; a returned value marks the material as a favorite and no row clears
 * the flag. There is one synchronous query per material, so the time taken grows with the total
 * material count.
 */
package app.repository;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.repository.database.FavoriteDaoImpl;
import app.repository.remote.UpdateContext;
import app.repository.remote.UpdateTask;

import com.threed.live.blackwallpaper.model.RemoteWallpaperGroup;
import com.threed.live.blackwallpaper.model.WallPaperMaterial;

import java.util.List;

public class FavoriteUpdater extends UpdateTask {
    public final FavoriteRepository repository = FavoriteRepository.getInstance();
    public FavoriteUpdater(UpdateContext context) {
        super(context);
    }

    @Override
    public void applyFavorites(Object targetGroups) {
        // Unchecked cast: a list holding other element types fails with ClassCastException when
        // the loop reads it.
        List<RemoteWallpaperGroup> groups = (List<RemoteWallpaperGroup>) targetGroups;
        for (RemoteWallpaperGroup group : groups) {
            for (WallPaperMaterial material : group.getMaterial()) {
                String uniqid = material.getUniqid();
                int materialType = material.getMaterialType();
                int type = material.getType();
                FavoriteDaoImpl daoImpl = (FavoriteDaoImpl) repository.dao;
                String storedId = null;
                // A material is a favorite when a matching row exists
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT uniqid FROM FavoriteWallpaperV2 WHERE  uniqid = ? AND materialType = ? AND type = ? ",
                        3);
                // Starts true and is cleared only when no stored uniqid was read.
                boolean isFavorite = true;
                if (uniqid == null) {
                    // A null uniqid becomes SQL NULL. In SQL, "= NULL" is never true, so such a
                    // material is always marked as not a favorite.
                    query.bindNull(1);
                } else {
                    query.bindString(1, uniqid);
                }
                query.bindLong(2, materialType);
                query.bindLong(3, type);
                daoImpl.database.assertNotSuspendingTransaction();
                // The false asks Room not to copy the cursor into memory. The null means no
                // cancellation signal.
                Cursor cursor = DBUtil.query(daoImpl.database, query, false, null);
                try {
                    if (cursor.moveToFirst()) {
                        storedId = cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                if (storedId == null) {
                    isFavorite = false;
                }
                material.setFavorite(isFavorite);
            }
        }
    }
}
