/*
 * Holds process-wide constants; sdkVersion is sent in every ad request body.
 */
package io.presage;

public final class DefaultsHolder {
    public static final DefaultsHolder INSTANCE = new DefaultsHolder();
    public final String sdkVersion = "1.0.0";
}
