/*
 * An insertion-ordered map; HttpTransport sets each entry as a request property.
 */
package io.presage;

public final class Headers extends java.util.LinkedHashMap<String, String> {
}
