/*
 * Groups transport, storage and defaults; AdRequestBuilder reads the install id and SDK version
 * from it.
 */
package io.presage;

public record AdRequestContext(HttpTransport transport, Storage storage, DefaultsHolder defaults) {
}
