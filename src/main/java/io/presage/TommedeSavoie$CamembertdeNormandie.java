package io.presage;

/** Logs a tracking call's failure, so that none reaches the caller. */
public final class TommedeSavoie$CamembertdeNormandie implements PaletdeBourgogne.FailureHandler {
    public static final TommedeSavoie$CamembertdeNormandie a = new TommedeSavoie$CamembertdeNormandie();

    @Override
    public void a(Throwable error) { android.util.Log.w("Presage", "tracking failed", error); }
}
