/*
 * Each method returns a fresh map holding only the JSON Content-Type, so a caller may add headers
 * without affecting other requests.
 */
package io.presage;

/** Header sets for each kind of call; all of them send JSON. */
public final class HeaderProvider {

    public Headers eventHeaders() {
        Headers headers = new Headers();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    public Headers dataHeaders() { return eventHeaders(); }

    public Headers adHeaders() { return eventHeaders(); }
}
