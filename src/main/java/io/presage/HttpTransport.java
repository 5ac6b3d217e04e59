/*
 * Sends one HttpRequest with HttpURLConnection on the calling thread and never lets an IOException
 * escape. A status of 400 or above and every I/O failure, a malformed URL included, come back as
 * an ErrorResult. Anything else comes back as the body read as UTF-8.
 */
package io.presage;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpTransport {

    public HttpResponse send(HttpRequest request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url()).openConnection();
            connection.setRequestMethod(request.method());
            request.headers().forEach(connection::setRequestProperty);
            // Output is enabled only for a non-empty body, so GETs write nothing.
            if (!request.body().isEmpty()) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(request.body().getBytes(UTF_8));
            }
            int status = connection.getResponseCode();
            if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
                return new ErrorResult(new IOException("HTTP " + status));
            }
            return new HttpResponse(new String(connection.getInputStream().readAllBytes(), UTF_8));
        } catch (IOException e) {
            return new ErrorResult(e);
        }
    }
}
