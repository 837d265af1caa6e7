// Stand-in for the ad SDK's remote-config reader: reads switches and JSON fields from
// Firebase Remote Config. A missing key, a missing field or bad JSON reads as off / 0 / "".
package lib.ads.mediation.core.base.sdk.manager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfig {
    /** Seconds BlankActivity stays open before it closes itself. */
    public static int blankSeconds = 3;

    private RemoteConfig() {
    }

    /** The remote value of {@code key}, "" when absent. */
    public static String getString(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }

    /** A switch: the value of {@code key} is "true" or "1". */
    public static boolean getBoolean(String key) {
        String value = getString(key).trim();
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** The value of {@code key} read as a JSON object: {@code field} is true or non-zero. */
    public static boolean getBoolean(String jsonKey, String field) {
        JSONObject json = getJson(jsonKey);
        if (json == null) {
            return false;
        }
        Object value = json.opt(field);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            if ("true".equalsIgnoreCase(s)) {
                return true;
            }
            try {
                return Double.parseDouble(s) != 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    /** The value of {@code key} read as a JSON object: {@code field} as an int, 0 when absent. */
    public static int getInt(String jsonKey, String field) {
        JSONObject json = getJson(jsonKey);
        return json == null ? 0 : json.optInt(field, 0);
    }

    private static JSONObject getJson(String key) {
        String value = getString(key);
        if (value.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }
}
