package com.threed.live.blackwallpaper.application;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    public static MyApplication instance;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
    }
}
