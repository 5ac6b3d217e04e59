/*
 * requestAd, postSettings and fetch send at once and return the response. The DeferredTask methods
 * send only when the task runs, and trackGet schedules its own send.
 */
package io.presage;

import io.presage.common.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK's HTTP calls. */
public interface Api {
    HttpResponse requestAd(AdFormat adFormat, AdConfig adConfig, String userId, AdCallback adCallback)
            throws JSONException;
    HttpResponse postSettings(JSONObject settings);
    HttpResponse fetch(String url);
    DeferredTask postRaw(String body);
    void trackGet(String url);
    DeferredTask postReport(JSONObject report);
    DeferredTask postEvent(JSONObject event);
}
