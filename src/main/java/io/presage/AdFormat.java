/*
 * Ad formats; the enum constant's name is sent as the request's format field.
 */
package io.presage;

public enum AdFormat {
    OPTIN_VIDEO;

    /** The name in ad requests. */
    public String requestName() { return name(); }
}
