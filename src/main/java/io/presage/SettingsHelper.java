/*
 * wantsFull is true only for an object with no keys: {} gives true, and {"a":1} gives false.
 */
package io.presage;

import org.json.JSONObject;

public final class SettingsHelper {

    /** Empty settings ask the server for the full set. */
    public static boolean wantsFull(JSONObject settings) { return settings.length() == 0; }
}
