// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (not served here): the members the app
// calls, under Firebase's own names. Values come from the defaults XML the app ships
// (res/xml/remote_config_defaults.xml, Firebase's <defaultsMap> format); there is no server, so
// fetchAndActivate keeps the defaults, and a key that is not there reads as "" as in Firebase.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.threed.live.blackwallpaper.application.MyApplication;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    private volatile Map<String, String> defaults = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Reads {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>} from
     * the given XML resource of the app and makes it the set of defaults.
     */
    public void setDefaultsAsync(int resourceId) {
        Context context = MyApplication.appContext;
        if (context == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        Map<String, String> parsed = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(tag)) {
                        value = parser.getText().trim();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null) {
                            parsed.put(key, value == null ? "" : value);
                        } else {
                            Log.w(TAG, "An entry in the defaults XML has no key.");
                        }
                    }
                    tag = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Encountered an error while parsing the defaults XML file.", e);
            return;
        } finally {
            parser.close();
        }
        defaults = Collections.unmodifiableMap(parsed);
    }

    /** The value of {@code key}, or "" when there is none. */
    public String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    /**
     * There is no Remote Config server here: nothing is fetched, so nothing new is activated and
     * the defaults stay in force. Returns whether fetched values were activated (never).
     */
    public boolean fetchAndActivate() {
        return false;
    }
}
