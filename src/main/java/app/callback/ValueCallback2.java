package app.callback;

/**
 * Receives an integer status code together with a result of type T.
 */
public interface ValueCallback2<T> {
    void onResult(int code, T result);
}
