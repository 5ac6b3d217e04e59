/*
 * Holds a successful response body as UTF-8 text; ErrorResult subclasses it for failures.
 */
package io.presage;

public class HttpResponse {
    public final String body;

    public HttpResponse(String body) { this.body = body; }
}
