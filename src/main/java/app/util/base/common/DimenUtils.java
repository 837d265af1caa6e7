/*
 * Converts dp to pixels by system density: 16 dp at 2.0 gives 32.
 */
package app.util.base.common;

import android.content.res.Resources;

public class DimenUtils {
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
