/*
 * Logs at warning level under tag Presage with the throwable attached, and never rethrows it.
 */
package io.presage;

/** Logs a tracking call's failure, so that none reaches the caller. */
public final class TrackFailureHandler implements DeferredTask.FailureHandler {
    public static final TrackFailureHandler INSTANCE = new TrackFailureHandler();

    @Override
    public void handle(Throwable error) { android.util.Log.w("Presage", "tracking failed", error); }
}
