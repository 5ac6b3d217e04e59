/*
 * Serializes an ad request into a JSON string with the format, ad unit, user id, the stored
 * install id and the SDK version.
 */
package io.presage;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds an ad request's JSON; a null ad unit or user id is left out. */
public final class AdRequestBuilder {
    public static String build(AdRequestContext context, AdRequest ad, String userId, AdCallback callback)
            throws JSONException {
        // Calling installId here creates and saves the install id on first use.
        return new JSONObject().put("format", ad.format()).put("ad_unit_id", ad.adUnitId()).put("user_id", userId)
                .put("install_id", context.storage().installId()).put("sdk_version", context.defaults().sdkVersion).toString();
    }
}
