/*
 * Room DAO interface with no methods; FavoriteDaoImpl holds all favorite operations.
 */
package app.repository.database;

import androidx.room.Dao;

@Dao
public interface FavoriteDao {
}
