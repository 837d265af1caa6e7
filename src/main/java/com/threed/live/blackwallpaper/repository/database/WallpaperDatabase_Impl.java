/*
 * Implements the Room database for the favorites table. Room calls createOpenHelper and
 * createInvalidationTracker while it builds the database. The open callback creates or drops the
 * FavoriteWallpaperV2 table, checks that the table on disk matches the expected columns, and on
 * open stores the database and starts invalidation tracking before user callbacks run.
 * clearAllTables deletes every favorite row inside a transaction and then compacts the file.
 */
package com.threed.live.blackwallpaper.repository.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.repository.database.FavoriteDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class WallpaperDatabase_Impl extends WallpaperDatabase {

    public volatile FavoriteDao favoriteDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 2 here matches the @Database version; RoomOpenHelper compares it and the stored
        // identity hash with the file on disk to decide whether to create, migrate or only
        // validate the table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The composite primary key means one uniqid can appear once for each type and
                // materialType pair; `index` and `desc` are back-quoted because they are SQL
                // keywords.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteWallpaperV2` (`uniqid` TEXT NOT NULL, `type` INTEGER NOT NULL, `materialType` INTEGER NOT NULL, `name` TEXT, `wall_img` TEXT, `wall_image` TEXT, `wall_4data` TEXT, `small_image` TEXT, `big_image` TEXT, `data_url` TEXT, `index` INTEGER NOT NULL, `timeMils` INTEGER NOT NULL, `is_lock` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, `is_hd` INTEGER NOT NULL, `downloads` INTEGER NOT NULL, `desc` TEXT, PRIMARY KEY(`uniqid`, `type`, `materialType`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Keeps a single row with id 42 holding the identity hash; INSERT OR REPLACE
                // overwrites it instead of adding a second row, and Room reads it back on open to
                // detect schema changes.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e189085bc19af74cd68068e52dd6d145')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs when Room takes the destructive path; registered callbacks are told
                // afterwards, so they see a database with the table already gone.
                db.execSQL("DROP TABLE IF EXISTS `FavoriteWallpaperV2`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the database before initializing the invalidation tracker, which needs an
                // open database, and before user callbacks, so they see a ready instance.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any full-text-search sync triggers before migration runs; Room recreates
                // what the schema needs afterwards.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Sized for the 17 columns. Each entry records name, SQL type, whether it is NOT
                // NULL, and its position in the primary key (1 to 3 for uniqid, type and
                // materialType, 0 for all others).
                final HashMap<String, TableInfo.Column> _columnsFavoriteWallpaperV2 = new HashMap<String, TableInfo.Column>(17);
                _columnsFavoriteWallpaperV2.put("uniqid", new TableInfo.Column("uniqid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoriteWallpaperV2.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoriteWallpaperV2.put("materialType", new TableInfo.Column("materialType", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoriteWallpaperV2.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoriteWallpaperV2.put("wall_img", new TableInfo.Column("wall_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoriteWallpaperV2.put("wall_image", new TableInfo.Column("wall_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoriteWallpaperV2.put("wall_4data", new TableInfo.Column("wall_4data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoriteWallpaperV2.put("small_image", new TableInfo.Column("small_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoriteWallpaperV2.put("big_image", new TableInfo.Column("big_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoriteWallpaperV2.put("data_url", new TableInfo.Column("data_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoriteWallpaperV2.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoriteWallpaperV2.put("timeMils", new TableInfo.Column("timeMils", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoriteWallpaperV2.put("is_lock", new TableInfo.Column("is_lock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoriteWallpaperV2.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoriteWallpaperV2.put("is_hd", new TableInfo.Column("is_hd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoriteWallpaperV2.put("downloads", new TableInfo.Column("downloads", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoriteWallpaperV2.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteWallpaperV2 = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFavoriteWallpaperV2 = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFavoriteWallpaperV2 = new TableInfo("FavoriteWallpaperV2", _columnsFavoriteWallpaperV2, _foreignKeysFavoriteWallpaperV2, _indicesFavoriteWallpaperV2);
                // Reads the real table definition from the file; any difference in columns, keys
                // or indices returns a failed result that lists both versions, and Room then
                // refuses to open the database.
                final TableInfo _existingFavoriteWallpaperV2 = TableInfo.read(db, "FavoriteWallpaperV2");
                if (!_infoFavoriteWallpaperV2.equals(_existingFavoriteWallpaperV2)) {
                    return new RoomOpenHelper.ValidationResult(false, "FavoriteWallpaperV2(com.threed.live.blackwallpaper.model.FavoriteWallpaper).\n"
                            + " Expected:\n" + _infoFavoriteWallpaperV2 + "\n"
                            + " Found:\n" + _existingFavoriteWallpaperV2);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e189085bc19af74cd68068e52dd6d145", "827fbf645946bca64b7efd2f12c80403");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the builder configuration, so the SQLite implementation and file
        // name are chosen there and not in this class.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Watches only FavoriteWallpaperV2, with no shadow tables or views, so observable queries
        // on that table are re-run after writes to it.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FavoriteWallpaperV2");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `FavoriteWallpaperV2`");
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction in finally so that a failed DELETE is rolled back and does not
            // leave a transaction open.
            super.endTransaction();
            // The cursor is closed at once, because only the side effect of checkpointing the
            // write-ahead log into the main file matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds
            // an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
