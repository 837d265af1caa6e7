package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.threed.live.blackwallpaper.model.FavoriteWallpaper;
import com.threed.live.blackwallpaper.model.RemoteWallpaperMaterial;
import com.threed.live.blackwallpaper.repository.database.WallpaperDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriteRepositoryTest {

    static RemoteWallpaperMaterial material(String uniqid, int type) {
        RemoteWallpaperMaterial material = new RemoteWallpaperMaterial();
        material.setUniqid(uniqid);
        material.setType(type);
        material.setName(uniqid);
        material.setData_url("http://127.0.0.1/" + uniqid + ".zip");
        return material;
    }

    static <T> T await(LiveData<T> live, int size) throws InterruptedException {
        live.observeForever(value -> { });
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = live.getValue();
            if (value != null && ((List<?>) value).size() == size) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no value of size " + size);
    }

    @Test
    public void favouritesAreStoredPerTypeAndRemoved() throws Exception {
        FavoriteRepository repository = FavoriteRepository.getInstance();
        FavoriteWallpaper still = FavoriteWallpaper.createInstance(material("a", 1));
        FavoriteWallpaper packaged = FavoriteWallpaper.createInstance(material("b", 2));
        WallpaperDatabase.databaseExecutor.submit(() -> repository.addFavorite(still)).get();
        WallpaperDatabase.databaseExecutor.submit(() -> repository.addFavorite(packaged)).get();

        List<FavoriteWallpaper> type1 = await(repository.getFavoritesByType(1), 1);
        List<FavoriteWallpaper> type2 = await(repository.getFavoritesByType(2), 1);
        assertEquals("a", type1.get(0).getUniqid());
        assertTrue(type1.get(0).isFavorite());
        assertEquals("b", type2.get(0).getUniqid());
        // A packaged favourite keeps its data file as the material to download.
        assertEquals("http://127.0.0.1/b.zip", type2.get(0).getMaterialDataUrl());

        WallpaperDatabase.databaseExecutor.submit(() -> repository.removeFavorite(still)).get();
        await(repository.getFavoritesByType(1), 0);
        assertEquals(1, repository.getFavoritesByType(2).getValue().size());
    }
}
