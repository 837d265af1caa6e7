package app.wallpaper.base.common.state;

import app.settings.BoolSettings;

import java.util.HashMap;

/**
 * One favourite flag per material key, shared by every material object with that key.
 */
public class MaterialStateStore {
    public final HashMap<String, BoolSettings> stateHolders = new HashMap<>();

    public static class Holder {
        public static final MaterialStateStore INSTANCE = new MaterialStateStore();
    }
}
