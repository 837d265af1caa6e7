package app.wallpaper.shared.core.ui.listener;

/**
 * The chooser's targets; each gets the state of the HD scroll switch.
 */
public interface WallpaperSettingChooserListener {
    void applyHome(boolean scroll);

    void applyLock(boolean scroll);

    void applyHomeAndLock(boolean scroll);
}
