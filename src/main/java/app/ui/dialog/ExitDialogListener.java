package app.ui.dialog;

import com.threed.live.blackwallpaper.ui.activity.MainActivity;

/**
 * What the exit dialog acts on: the main screen that it leaves or moves to the gift tab.
 */
public class ExitDialogListener {
    public final MainActivity activity;

    public ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }
}
