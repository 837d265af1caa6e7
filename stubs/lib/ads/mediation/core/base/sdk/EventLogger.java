// Stand-in for the ad SDK's EventLogger: analytics, handed on to Flurry
// (FlurryAgent.logEvent with the action as the event's "action" parameter).
package lib.ads.mediation.core.base.sdk;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public final class EventLogger {
    private EventLogger() {
    }

    public static void log(String event, String action) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        FlurryAgent.logEvent(event, params);
    }
}
