/*
 * Inserts and deletes FavoriteWallpaperV2 rows on a given RoomDatabase. The constructor builds two
 * Room adapters whose prepared statements are reused across calls. The insert adapter binds all
 * seventeen columns into an INSERT OR REPLACE. The delete adapter binds only the key triple of
 * uniqid, type and materialType. insertFavorite and deleteFavorite each wrap one adapter call in
 * its own transaction. The query callables and FavoriteUpdater reach the database through the
 * public database field.
 */
package app.repository.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.threed.live.blackwallpaper.model.FavoriteWallpaper;

public final class FavoriteDaoImpl implements FavoriteDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<FavoriteWallpaper> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<FavoriteWallpaper> deleteAdapter;

    public FavoriteDaoImpl(RoomDatabase roomDatabase) {
        database=roomDatabase;
        insertAdapter = new EntityInsertionAdapter<FavoriteWallpaper>(roomDatabase) {
            // Bind positions 1 to 17 must follow the column order in createQuery. Reordering
            // either side without the other shifts values into the wrong columns without any
            // error.
            @Override
            public void bind(SupportSQLiteStatement statement, FavoriteWallpaper value) {
                // Nullable text fields are bound as SQL NULL, so bindString is never given null.
                if (value.getUniqid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUniqid());
                }
                statement.bindLong(2, value.getType());
                statement.bindLong(3, value.getMaterialType());
                if (value.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getName());
                }
                if (value.getWall_img() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getWall_img());
                }
                if (value.getWall_image() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getWall_image());
                }
                if (value.getWall_4data() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getWall_4data());
                }
                if (value.getSmall_image() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getSmall_image());
                }
                if (value.getBig_image() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getBig_image());
                }
                if (value.getData_url() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getData_url());
                }
                // The int getters widen to long for bindLong; timeMils is already a long.
                statement.bindLong(11, value.getIndex());
                statement.bindLong(12, value.getTimeMils());
                statement.bindLong(13, value.getIs_Lock());
                statement.bindLong(14, value.getIs_new());
                statement.bindLong(15, value.getIs_hd());
                statement.bindLong(16, value.getDownloads());
                if (value.getDesc() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getDesc());
                }
            }

            // OR REPLACE means that when the new row clashes with an existing row on a unique key,
            // the old row is replaced instead of the insert failing. So adding the same favorite
            // twice overwrites it.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `FavoriteWallpaperV2` (`uniqid`,`type`,`materialType`,`name`,`wall_img`,`wall_image`,`wall_4data`,`small_image`,`big_image`,`data_url`,`index`,`timeMils`,`is_lock`,`is_new`,`is_hd`,`downloads`,`desc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<FavoriteWallpaper>(roomDatabase) {
            // Only the three key fields are bound, so any other fields of the passed object have
            // no effect on which row is deleted.
            @Override
            public void bind(SupportSQLiteStatement statement, FavoriteWallpaper value) {
                if (value.getUniqid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUniqid());
                }
                statement.bindLong(2, value.getType());
                statement.bindLong(3, value.getMaterialType());
            }

            // Placeholders run uniqid, type, materialType, matching the bind order above. A null
            // uniqid matches no row, because "= NULL" is never true.
            @Override
            public String createQuery() {
                return "DELETE FROM `FavoriteWallpaperV2` WHERE `uniqid` = ? AND `type` = ? AND `materialType` = ?";
            }
        };
    }

    /**
     * The transaction commits only if setTransactionSuccessful runs before endTransaction. If
     * handle throws, endTransaction rolls back. Deleting a row that does not exist is not an
     * error.
     */
    public void deleteFavorite(FavoriteWallpaper favorite) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deleteAdapter.handle(favorite);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same transaction pattern as deleteFavorite. The insert is rolled back if binding or
     * execution throws.
     */
    public void insertFavorite(FavoriteWallpaper favorite) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(favorite);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
