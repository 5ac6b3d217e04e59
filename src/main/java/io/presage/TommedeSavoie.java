package io.presage;

import io.presage.common.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the SDK's HTTP requests (ad requests, settings, events, reports and
 * tracking calls) through the request executor.
 */
public final class TommedeSavoie implements TommeCrayeuse {

    private final Taleggio provider;
    private final HttpTransport client;
    private final Storage store;
    private final RequestExecutor executor;
    private final TetedeMoine helper;
    private final Scheduler dispatcher;
    private final DefaultsHolder defaults;

    /**
     * Lets the local task classes below reach the executor when they run.
     */
    public static final RequestExecutor getExecutor(TommedeSavoie savoie) {
        return savoie.executor;
    }

    private TommedeSavoie(
            Taleggio provider,
            HttpTransport client,
            Storage store,
            RequestExecutor executor,
            TetedeMoine helper,
            Scheduler dispatcher,
            DefaultsHolder defaults
    ) {
        this.provider = provider;
        this.client = client;
        this.store = store;
        this.executor = executor;
        this.helper = helper;
        this.dispatcher = dispatcher;
        this.defaults = defaults;
    }

    /**
     * Uses a new TetedeMoine and the shared Scheduler.a and DefaultsHolder.a instances for the
     * remaining dependencies.
     */
    public TommedeSavoie(
            Taleggio provider,
            HttpTransport client,
            Storage store,
            RequestExecutor executor
    ) {
        this(
                provider,
                client,
                store,
                executor,
                new TetedeMoine(),
                Scheduler.a,
                DefaultsHolder.a
        );
    }

    @Override
    public final HttpResponse requestAd(
            AdFormat adFormat,
            AdConfig adConfig,
            String str,
            AdCallback adCallback
    ) throws JSONException {
        String endpoint = TommeduJura.a();
        // A null adConfig is allowed and sends a null ad unit id.
        TrouduCru cru = new TrouduCru(adFormat.d(), adConfig != null ? adConfig.getAdUnitId() : null);
        AdRequestContext context = new AdRequestContext(client, store, defaults);
        String body = AdRequestBuilder.a(context, cru, str, adCallback);
        // Ad requests use the c() header set. Settings, fetch and raw posts use b(). Tracking,
        // reports and events use a().
        HttpRequest request = new HttpRequest(endpoint, "POST", body, this.provider.c());
        // Runs synchronously on the calling thread and returns the response as is, including error
        // results.
        return executor.a(request).a();
    }

    @Override
    public final HttpResponse postSettings(JSONObject settings) {
        // The flag derived from the settings content chooses which settings endpoint is used.
        boolean flag = TetedeMoine.a(settings);
        String url = TommeduJura.a(flag);
        String body = settings.toString();
        // Fails fast if the serialized body is null. The message names the source expression.
        Intrinsics.a(body, "requestBody.toString()");
        Headers headers = this.provider.b();
        HttpRequest request = new HttpRequest(url, "POST", body, headers);
        return executor.a(request).a();
    }

    @Override
    public final HttpResponse fetch(String str) {
        // GET requests carry an empty body.
        HttpRequest request = new HttpRequest(str, "GET", "", this.provider.b());
        return executor.a(request).a();
    }

    @Override
    public final PaletdeBourgogne postRaw(String str) {
        String url = TommeduJura.b();
        // The request is built now, on the caller's thread. It is only sent when the returned task
        // runs.
        HttpRequest request = new HttpRequest(url, "POST", str, this.provider.b());
        // The network call is deferred. Nothing is sent until this task's a() is invoked.
        final class _AbbayedeTamie extends BaseTask implements TaskCallable {
            private void execute() {
                try {
                    HttpResponse response = TommedeSavoie.getExecutor(
                            TommedeSavoie.this
                    ).a(request).a();
                    // An error response is turned into a thrown exception, so the task fails
                    // instead of completing with an error value.
                    if (response instanceof ErrorResult) {
                        throw ((ErrorResult) response).a();
                    }
                } catch (Throwable t) {
                    // Passes any throwable, checked or not, through a() even though a() declares
                    // no exceptions.
                    throw rethrow(t);
                }
            }

            @Override
            public final Object a() {
                execute();
                // A successful call yields the unit value. The response body is discarded.
                return UnitValue.a;
            }

            _AbbayedeTamie() {
                super(0);
            }

            // Rethrows any throwable without declaring it.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        return PaletdeBourgogne.CamembertauCalvados.a(new _AbbayedeTamie());
    }

    @Override
    public final void trackGet(String str) {
        HttpRequest request = new HttpRequest(str, "GET", "", this.provider.a());
        // Same deferred send-and-fail-on-error pattern as the raw post task.
        final class _EcirdelAubrac extends BaseTask implements TaskCallable {
            private void execute() {
                try {
                    HttpResponse response = TommedeSavoie.getExecutor(
                            TommedeSavoie.this
                    ).a(request).a();
                    if (response instanceof ErrorResult) {
                        throw ((ErrorResult) response).a();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            @Override
            public final Object a() {
                execute();
                return UnitValue.a;
            }

            _EcirdelAubrac() {
                super(0);
            }

            // Rethrows any throwable without declaring it.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        // Unlike the other task methods, the task is not returned. The handlers chained here are
        // the only consumers of its result or failure.
        PaletdeBourgogne.CamembertauCalvados.a(new _EcirdelAubrac())
                .a(new TommedeSavoie$CamembertauCalvados(ResponseMapper.a))
                .a(TommedeSavoie$CamembertdeNormandie.a);
    }

    @Override
    public final PaletdeBourgogne postReport(JSONObject jSONObject) {
        // Reports and events share the a() headers but go to different endpoints, d() and c().
        String url = TommeduJura.d();
        String body = jSONObject.toString();
        Intrinsics.a(body, "requestBody.toString()");
        Headers headers = this.provider.a();
        HttpRequest request = new HttpRequest(url, "POST", body, headers);
        // Same deferred pattern, with the report body serialized before the task is created.
        final class _AbbayedeTimadeuc extends BaseTask implements TaskCallable {
            private void execute() {
                try {
                    HttpResponse response = TommedeSavoie.getExecutor(
                            TommedeSavoie.this
                    ).a(request).a();
                    if (response instanceof ErrorResult) {
                        throw ((ErrorResult) response).a();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            @Override
            public final Object a() {
                execute();
                return UnitValue.a;
            }

            _AbbayedeTimadeuc() {
                super(0);
            }

            // Rethrows any throwable without declaring it.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        return PaletdeBourgogne.CamembertauCalvados.a(new _AbbayedeTimadeuc());
    }

    @Override
    public final PaletdeBourgogne postEvent(JSONObject jSONObject) {
        String url = TommeduJura.c();
        String body = jSONObject.toString();
        Intrinsics.a(body, "requestBody.toString()");
        Headers headers = this.provider.a();
        HttpRequest request = new HttpRequest(url, "POST", body, headers);
        final class _AbbayeduMontdesCats extends BaseTask implements TaskCallable {
            private void execute() {
                try {
                    HttpResponse response = TommedeSavoie.getExecutor(
                            TommedeSavoie.this
                    ).a(request).a();
                    if (response instanceof ErrorResult) {
                        throw ((ErrorResult) response).a();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            @Override
            public final Object a() {
                execute();
                return UnitValue.a;
            }

            _AbbayeduMontdesCats() {
                super(0);
            }

            // Rethrows any throwable without declaring it.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        return PaletdeBourgogne.CamembertauCalvados.a(new _AbbayeduMontdesCats());
    }
}
