package app.repository.remote;

import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

/**
 * What one request to the content server needs: its parameters, the type of its reply, and where
 * the result goes.
 */
public interface UpdateContext<T> {
    JSONObject getParams();

    TypeToken<T> getTypeToken();

    boolean onResult(T result);

    void onError(String message);
}
