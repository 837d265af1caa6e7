package com.remote.data.source.model;

/**
 * The data of one material changed: its file finished downloading or was removed. Keyed by the
 * material's data URL.
 */
public class DataChange {
    public final String url;

    public DataChange(String url) {
        this.url = url;
    }
}
