/*
 * Ignores the result value and only logs the debug message "tracked" under tag Presage.
 */
package io.presage;

/** Logs a tracking call's result. */
public final class ResponseMapper {
    public static final ResponseMapper INSTANCE = new ResponseMapper();

    public void map(Object result) { android.util.Log.d("Presage", "tracked"); }
}
