/*
 * Function that Transformations.map uses to flag every wallpaper in a favorites query result as a
 * favorite, by passing the list to FavoriteRepository.markFavorites.
 */
package app.repository;

import androidx.arch.core.util.Function;

import com.threed.live.blackwallpaper.model.FavoriteWallpaper;

import java.util.List;

public final class FavoriteMarker implements Function<List<FavoriteWallpaper>, List<FavoriteWallpaper>> {
    public static final FavoriteMarker INSTANCE = new FavoriteMarker();

    private FavoriteMarker() {
    }

    @Override
    public final List<FavoriteWallpaper> apply(List<FavoriteWallpaper> favoriteWallpapers) {
        return FavoriteRepository.markFavorites(favoriteWallpapers);
    }
}
