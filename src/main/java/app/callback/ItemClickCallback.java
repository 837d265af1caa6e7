package app.callback;

/**
 * Receives a clicked item's position together with the item of type T.
 */
public interface ItemClickCallback<T> {
    void onResult(int position, T item);
}
