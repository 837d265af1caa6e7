/*
 * Plain wallpaper settings whose field defaults WallpaperSettings overwrites from storage.
 * hasWallpaperPath is false for a null or empty path.
 */
package app.settings;

import android.text.TextUtils;

public class SettingsBase {

    public int wallpaperType = 1;
    public String wallpaperPath = "";

    public boolean scrolling = true;

    public int range = 20;

    public int speed = 20;

    public boolean voice = false;

    public int volume = 100;

    public boolean hasWallpaperPath() {
        return !TextUtils.isEmpty(wallpaperPath);
    }
}
