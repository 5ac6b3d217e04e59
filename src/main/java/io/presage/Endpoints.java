/*
 * Each method reads the property at call time, with a local default. Changing presage.baseUrl
 * therefore redirects every later request; the tests append /gone so that ad() becomes
 * base/gone/ad and gets a 404.
 */
package io.presage;

/** The ad server's endpoints, under the base URL in the system property presage.baseUrl. */
public final class Endpoints {
    private static String base() { return System.getProperty("presage.baseUrl", "http://localhost:8080"); }

    public static String ad() { return base() + "/ad"; }

    public static String settings(boolean full) { return base() + (full ? "/settings/full" : "/settings"); }

    public static String raw() { return base() + "/raw"; }

    public static String events() { return base() + "/events"; }

    public static String reports() { return base() + "/reports"; }
}
