package io.presage;

public enum AdFormat {
    OPTIN_VIDEO;

    /** The name in ad requests. */
    public String d() { return name(); }
}
