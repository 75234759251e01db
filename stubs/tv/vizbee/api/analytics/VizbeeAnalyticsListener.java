// Stand-in for the Vizbee casting SDK's analytics listener (tv.vizbee.api.analytics.VizbeeAnalyticsListener),
// which is not served here.
package tv.vizbee.api.analytics;

import org.json.JSONObject;

public interface VizbeeAnalyticsListener {
    void onAnalyticsEvent(String eventName, JSONObject properties);
}
