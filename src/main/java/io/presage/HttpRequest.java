/*
 * An empty body means none is written; HttpTransport checks isEmpty.
 */
package io.presage;

public record HttpRequest(String url, String method, String body, Headers headers) {
}
