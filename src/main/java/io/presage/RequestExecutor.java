/*
 * Each task sends its request on whichever thread invokes call, and every call sends it again.
 */
package io.presage;

/** task(request).call() sends the request on the calling thread. */
public record RequestExecutor(HttpTransport transport) {

    public TaskCallable<HttpResponse> task(HttpRequest request) { return () -> transport.send(request); }
}
