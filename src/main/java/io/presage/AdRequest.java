package io.presage;

/** The ad asked for. */
public record AdRequest(String format, String adUnitId) {
}
