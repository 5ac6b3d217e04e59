package io.presage;

/** Logs a tracking call's result. */
public final class ResponseMapper {
    public static final ResponseMapper a = new ResponseMapper();

    public void a(Object result) { android.util.Log.d("Presage", "tracked"); }
}
