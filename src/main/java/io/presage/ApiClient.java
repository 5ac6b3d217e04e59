package io.presage;

import io.presage.common.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the SDK's HTTP requests (ad requests, settings, events, reports and
 * tracking calls) through the request executor.
 */
public final class ApiClient implements Api {

    private final HeaderProvider provider;
    private final HttpTransport client;
    private final Storage store;
    private final RequestExecutor executor;
    private final SettingsHelper helper;
    private final Scheduler dispatcher;
    private final DefaultsHolder defaults;

    /**
     * Lets the local task classes below reach the executor when they run.
     */
    public static final RequestExecutor getExecutor(ApiClient api) {
        return api.executor;
    }

    private ApiClient(
            HeaderProvider provider,
            HttpTransport client,
            Storage store,
            RequestExecutor executor,
            SettingsHelper helper,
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
     * Uses a new SettingsHelper and the shared Scheduler.a and DefaultsHolder.a instances for the
     * remaining dependencies.
     */
    public ApiClient(
            HeaderProvider provider,
            HttpTransport client,
            Storage store,
            RequestExecutor executor
    ) {
        this(
                provider,
                client,
                store,
                executor,
                new SettingsHelper(),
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
        String endpoint = Endpoints.a();
        // A null adConfig is allowed and sends a null ad unit id.
        AdRequest ad = new AdRequest(adFormat.d(), adConfig != null ? adConfig.getAdUnitId() : null);
        AdRequestContext context = new AdRequestContext(client, store, defaults);
        String body = AdRequestBuilder.a(context, ad, str, adCallback);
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
        boolean flag = SettingsHelper.a(settings);
        String url = Endpoints.a(flag);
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
    public final DeferredTask postRaw(String str) {
        String url = Endpoints.b();
        // The request is built now, on the caller's thread. It is only sent when the returned task
        // runs.
        HttpRequest request = new HttpRequest(url, "POST", str, this.provider.b());
        // The network call is deferred. Nothing is sent until this task's a() is invoked.
        final class PostRawTask extends BaseTask implements TaskCallable {
            private void execute() {
                try {
                    HttpResponse response = ApiClient.getExecutor(
                            ApiClient.this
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

            PostRawTask() {
                super(0);
            }

            // Rethrows any throwable without declaring it.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        return DeferredTask.Factory.a(new PostRawTask());
    }

    @Override
    public final void trackGet(String str) {
        HttpRequest request = new HttpRequest(str, "GET", "", this.provider.a());
        // Same deferred send-and-fail-on-error pattern as the raw post task.
        final class TrackTask extends BaseTask implements TaskCallable {
            private void execute() {
                try {
                    HttpResponse response = ApiClient.getExecutor(
                            ApiClient.this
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

            TrackTask() {
                super(0);
            }

            // Rethrows any throwable without declaring it.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        // Unlike the other task methods, the task is not returned. The handlers chained here are
        // the only consumers of its result or failure.
        DeferredTask.Factory.a(new TrackTask())
                .a(new TrackResultHandler(ResponseMapper.a))
                .a(TrackFailureHandler.a);
    }

    @Override
    public final DeferredTask postReport(JSONObject jSONObject) {
        // Reports and events share the a() headers but go to different endpoints, d() and c().
        String url = Endpoints.d();
        String body = jSONObject.toString();
        Intrinsics.a(body, "requestBody.toString()");
        Headers headers = this.provider.a();
        HttpRequest request = new HttpRequest(url, "POST", body, headers);
        // Same deferred pattern, with the report body serialized before the task is created.
        final class ReportTask extends BaseTask implements TaskCallable {
            private void execute() {
                try {
                    HttpResponse response = ApiClient.getExecutor(
                            ApiClient.this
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

            ReportTask() {
                super(0);
            }

            // Rethrows any throwable without declaring it.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        return DeferredTask.Factory.a(new ReportTask());
    }

    @Override
    public final DeferredTask postEvent(JSONObject jSONObject) {
        String url = Endpoints.c();
        String body = jSONObject.toString();
        Intrinsics.a(body, "requestBody.toString()");
        Headers headers = this.provider.a();
        HttpRequest request = new HttpRequest(url, "POST", body, headers);
        final class EventTask extends BaseTask implements TaskCallable {
            private void execute() {
                try {
                    HttpResponse response = ApiClient.getExecutor(
                            ApiClient.this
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

            EventTask() {
                super(0);
            }

            // Rethrows any throwable without declaring it.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        return DeferredTask.Factory.a(new EventTask());
    }
}
