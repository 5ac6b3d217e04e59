/*
 * Carries the failure with an empty body; AdEngine and ApiClient's tasks rethrow error().
 */
package io.presage;

/** An HTTP error status or an I/O failure. */
public final class ErrorResult extends HttpResponse {
    private final Throwable error;

    public ErrorResult(Throwable error) {
        super("");
        this.error = error;
    }

    public Throwable error() { return error; }
}
