// Stand-in for the wallpaper renderer library: the renderer of 4D (type 2) layered wallpapers. Like every renderer
// here it records what it is given and draws nothing (see BaseRenderer).
package lib.wallpaper.app.core.engine.render;

import android.content.Context;

public class Live4dRenderer extends BaseRenderer {
    public Live4dRenderer(Context context) {
        super(context);
    }
}
