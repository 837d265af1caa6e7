package app.wallpaper.core.common.gift;

/**
 * The clock the daily gift rules read.
 */
public class TimeProvider {

    public static class InstanceHolder {
        public static final TimeProvider INSTANCE = new TimeProvider();
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
