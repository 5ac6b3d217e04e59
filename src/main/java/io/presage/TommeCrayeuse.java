package io.presage;

import io.presage.common.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK's HTTP calls. */
public interface TommeCrayeuse {
    HttpResponse requestAd(AdFormat adFormat, AdConfig adConfig, String userId, AdCallback adCallback)
            throws JSONException;
    HttpResponse postSettings(JSONObject settings);
    HttpResponse fetch(String url);
    PaletdeBourgogne postRaw(String body);
    void trackGet(String url);
    PaletdeBourgogne postReport(JSONObject report);
    PaletdeBourgogne postEvent(JSONObject event);
}
