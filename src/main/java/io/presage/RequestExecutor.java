package io.presage;

/** a(request).a() sends the request on the calling thread. */
public record RequestExecutor(HttpTransport transport) {

    public TaskCallable<HttpResponse> a(HttpRequest request) { return () -> transport.a(request); }
}
