package io.presage;

/** Header sets: a() tracking, reports, events; b() settings, fetch, raw posts; c() ad requests. */
public final class HeaderProvider {

    public Headers a() {
        Headers headers = new Headers();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    public Headers b() { return a(); }

    public Headers c() { return a(); }
}
