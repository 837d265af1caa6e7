/*
 * Parses JSON into an instance of the given class with a default Gson.
 */
package app.util.base.common;

import com.google.gson.Gson;

public class JsonUtils {
    public static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
