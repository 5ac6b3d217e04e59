/*
 * checkNotNull throws NullPointerException with the message expression + " must not be null", e.g.
 * "requestBody.toString() must not be null".
 */
package io.presage;

public final class Intrinsics {

    /** Fails fast on null, naming the expression. */
    public static void checkNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
