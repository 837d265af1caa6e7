/*
 * Reports a remote request's outcome: success, or an error message.
 */
package app.wallpaper.data.remote.repository.update;

public interface RemoteRequestListener {
    void onSuccess();

    void onError(String message);
}
