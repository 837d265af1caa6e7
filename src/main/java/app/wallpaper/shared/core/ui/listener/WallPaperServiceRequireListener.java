/*
 * A single no-argument callback that a caller runs on confirmation.
 */
package app.wallpaper.shared.core.ui.listener;

public interface WallPaperServiceRequireListener {
    void onConfirm();
}
