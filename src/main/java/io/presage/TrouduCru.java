package io.presage;

/** The ad asked for. */
public record TrouduCru(String format, String adUnitId) {
}
