/*
 * The positive button first records the rating through RateHelper and then opens this package's
 * store page. The negative button only dismisses the dialog.
 */
package app.rate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.threed.live.black.wallpaper.R;

/**
 * Asks for a rating: Rate opens the app's store page, Later dismisses.
 */
public class RateDialog extends AlertDialog {

    public RateDialog(Activity activity) {
        super(activity);
        setTitle(R.string.rate_title);
        setMessage(activity.getString(R.string.rate_message));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.rate_now), (DialogInterface dialog, int which) -> {
            // The flag is saved before the store is opened, so even if no page opens, the next
            // prepare leaves pending false.
            RateHelper.rated();
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
        });
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.later), (DialogInterface dialog, int which) -> dismiss());
    }
}
