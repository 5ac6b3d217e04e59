/*
 * Every callback defaults to doing nothing, so an implementation overrides only the events it
 * needs.
 */
package io.presage;

/** An ad's lifecycle events; "not available": no ad for the unit, or none loaded to show. */
public interface AdCallback {
    default void onAdLoaded() { }
    default void onAdNotAvailable() { }
    default void onAdError(Throwable error) { }
    default void onAdDisplayed() { }
    default void onAdClosed() { }
}
