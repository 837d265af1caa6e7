/*
 * request marks the task busy and serialises the context's parameters on the caller's thread. On
 * the shared pool it then POSTs them as JSON, parses the reply with the context's TypeToken and
 * runs the applyFavorites hook. Finally it posts onResult or onError to the main looper, where the
 * busy flag is cleared. The static executor is shared with other callers such as ConfigSource's
 * scheduler.
 */
package app.repository.remote;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts a context's parameters to the content server off the main thread and hands the parsed
 * reply back on the main thread. One request runs at a time.
 */
public class UpdateTask {
    /**
     * A cached pool creates threads as needed, so tasks from different callers run side by side
     * rather than queueing.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    // Only data travels: LiveData, repositories, listeners and state holders stay out of the JSON.
    public static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            Class<?> c = f.getDeclaredClass();
            // A field is kept only when its declared type is primitive, String or a List; any
            // other type is left out of both parsing and writing.
            return !(c.isPrimitive() || c == String.class || List.class.isAssignableFrom(c));
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    public final UpdateContext context;
    /**
     * volatile so isRequesting sees the latest value from any thread; it is set under the lock in
     * request and cleared on the main thread.
     */
    public volatile boolean requesting;

    public UpdateTask(UpdateContext context) {
        this.context = context;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public boolean request(SourceType source) {
        return request(source.url);
    }

    /**
     * Posts to the given content-server URL; false while a request is already running.
     */
    public synchronized boolean request(String url) {
        // The check and set share the synchronized method, so two callers at once cannot both
        // start a request.
        if (requesting) {
            return false;
        }
        requesting = true;
        // Parameters are read on the calling thread before the handoff, so the worker uses this
        // snapshot.
        final String body = context.getParams().toString();
        EXECUTOR.execute(() -> {
            Object result;
            try {
                // Any exception here, whether from the network, a non-200 reply, parsing or the
                // hook, is routed to onError.
                result = GSON.fromJson(post(url, body), context.getTypeToken().getType());
                applyFavorites(result);
            } catch (Exception e) {
                MAIN.post(() -> {
                    // The flag is cleared before the callback runs, so onError or onResult may
                    // start a new request at once.
                    requesting = false;
                    // String.valueOf turns a null exception message into the text "null".
                    context.onError(String.valueOf(e.getMessage()));
                });
                return;
            }
            MAIN.post(() -> {
                requesting = false;
                context.onResult(result);
            });
        });
        return true;
    }

    /**
     * Runs on the worker thread before the result is delivered.
     */
    public void applyFavorites(Object result) {
    }

    public static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both timeouts are 10 seconds, counted separately for connect and for each read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // For example a 500 reply becomes the error message "HTTP 500".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
