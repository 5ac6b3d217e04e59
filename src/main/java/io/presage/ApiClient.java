/*
 * Builds each SDK request from an Endpoints URL, a JSON or raw body and one of the HeaderProvider
 * header sets, and sends it through RequestExecutor, whose task call blocks the calling thread.
 * requestAd, postSettings and fetch send at once and return the HttpResponse, error results
 * included. postRaw, postReport and postEvent return a DeferredTask whose local task turns an
 * ErrorResult into a thrown failure. trackGet builds the same kind of task and runs it on the
 * Scheduler itself, with logging handlers. Endpoints reads the base URL at each call, so a changed
 * base URL applies to requests built after the change.
 */
package io.presage;

import io.presage.common.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the SDK's HTTP requests (ad requests, settings, events, reports and
 * tracking calls) through the request executor.
 */
public final class ApiClient implements Api {

    /**
     * HeaderProvider returns a new map on every call, so headers are never shared between
     * requests.
     */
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
     * Uses a new SettingsHelper and the shared Scheduler and DefaultsHolder instances for the
     * remaining dependencies.
     */
    public ApiClient(
            HeaderProvider provider,
            HttpTransport client,
            Storage store,
            RequestExecutor executor
    ) {
        // client only reaches AdRequestContext; sending goes through the executor's own transport,
        // which AdEngine and the tests build from the same HttpTransport.
        this(
                provider,
                client,
                store,
                executor,
                new SettingsHelper(),
                Scheduler.INSTANCE,
                DefaultsHolder.INSTANCE
        );
    }

    /**
     * Returns an ErrorResult instead of throwing for a status of 400 or above or for an I/O
     * failure; only building the body throws, as JSONException.
     */
    @Override
    public final HttpResponse requestAd(
            AdFormat adFormat,
            AdConfig adConfig,
            String userId,
            AdCallback adCallback
    ) throws JSONException {
        // Endpoints reads presage.baseUrl here, so the property's value at this call picks the
        // server.
        String endpoint = Endpoints.ad();
        // A null adConfig is allowed and sends a null ad unit id.
        AdRequest ad = new AdRequest(adFormat.requestName(), adConfig != null ? adConfig.getAdUnitId() : null);
        AdRequestContext context = new AdRequestContext(client, store, defaults);
        // The keys sent are format, ad_unit_id, user_id, install_id and sdk_version, e.g. format
        // OPTIN_VIDEO with ad_unit_id unit-1 and user_id user-7. AdEngine.load turns a
        // JSONException from here into onAdError.
        String body = AdRequestBuilder.build(context, ad, userId, adCallback);
        // Ad requests use the ad headers. Settings, fetch and raw posts use the data headers.
        // Tracking, reports and events use the event headers.
        HttpRequest request = new HttpRequest(endpoint, "POST", body, this.provider.adHeaders());
        // Runs synchronously on the calling thread and returns the response as is, including error
        // results.
        return executor.task(request).call();
    }

    /**
     * Blocks until the response arrives; e.g. {} is posted to base/settings/full and {"a":1} to
     * base/settings.
     */
    @Override
    public final HttpResponse postSettings(JSONObject settings) {
        // The flag derived from the settings content chooses which settings endpoint is used.
        boolean flag = SettingsHelper.wantsFull(settings);
        String url = Endpoints.settings(flag);
        String body = settings.toString();
        // Fails fast if the serialized body is null. The message names the source expression.
        Intrinsics.checkNotNull(body, "requestBody.toString()");
        Headers headers = this.provider.dataHeaders();
        HttpRequest request = new HttpRequest(url, "POST", body, headers);
        return executor.task(request).call();
    }

    /**
     * Takes an absolute URL used as given, not an Endpoints path, and blocks for the response.
     */
    @Override
    public final HttpResponse fetch(String url) {
        // GET requests carry an empty body.
        HttpRequest request = new HttpRequest(url, "GET", "", this.provider.dataHeaders());
        // HttpTransport writes no output for an empty body, so the GET carries only headers.
        return executor.task(request).call();
    }

    @Override
    public final DeferredTask postRaw(String body) {
        // The body goes out unchanged rather than as JSON, and an empty string sends no body at
        // all.
        String url = Endpoints.raw();
        // The request is built now, on the caller's thread. It is only sent when the returned task
        // runs.
        HttpRequest request = new HttpRequest(url, "POST", body, this.provider.dataHeaders());
        // The network call is deferred. Nothing is sent until this task's call() is invoked.
        final class PostRawTask extends BaseTask implements TaskCallable {
            /**
             * ApiClient.this is the client that built the request. This runs on whatever thread
             * invokes call, which is a Scheduler thread when started by DeferredTask.run.
             */
            private void execute() {
                try {
                    HttpResponse response = ApiClient.getExecutor(
                            ApiClient.this
                    ).task(request).call();
                    // An error response is turned into a thrown exception, so the task fails
                    // instead of completing with an error value.
                    if (response instanceof ErrorResult) {
                        // This throw is caught just below and leaves through rethrow like any
                        // other failure, e.g. a 404 reaches the failure handler as IOException
                        // "HTTP 404".
                        throw ((ErrorResult) response).error();
                    }
                } catch (Throwable t) {
                    // Passes any throwable, checked or not, through call() even though call()
                    // declares no exceptions.
                    throw rethrow(t);
                }
            }

            @Override
            public final Object call() {
                execute();
                // A successful call yields the unit value. The response body is discarded.
                return UnitValue.INSTANCE;
            }

            PostRawTask() {
                super(0);
            }

            // Rethrows any throwable without declaring it.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // At the call site T is inferred as RuntimeException, so the compiler accepts
                // throw rethrow(t). The cast is erased, and the original throwable is thrown
                // unchanged.
                throw (T) thrown;
            }
        }
        return DeferredTask.Factory.create(new PostRawTask());
    }

    /**
     * Returns before anything is sent. The GET runs later on a Scheduler thread, and its outcome
     * is only logged: "tracked" on success or a warning on failure.
     */
    @Override
    public final void trackGet(String url) {
        // The URL is absolute and used as given, not joined to the Endpoints base.
        HttpRequest request = new HttpRequest(url, "GET", "", this.provider.eventHeaders());
        // Same deferred send-and-fail-on-error pattern as the raw post task.
        final class TrackTask extends BaseTask implements TaskCallable {
            private void execute() {
                try {
                    HttpResponse response = ApiClient.getExecutor(
                            ApiClient.this
                    ).task(request).call();
                    if (response instanceof ErrorResult) {
                        throw ((ErrorResult) response).error();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            @Override
            public final Object call() {
                execute();
                return UnitValue.INSTANCE;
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
        DeferredTask.Factory.create(new TrackTask())
                .onResult(new TrackResultHandler(ResponseMapper.INSTANCE))
                .run(TrackFailureHandler.INSTANCE);
    }

    /**
     * The report is serialized now, so changes made to the JSONObject after this call are not
     * sent.
     */
    @Override
    public final DeferredTask postReport(JSONObject report) {
        // Reports and events share the event headers but go to different endpoints.
        String url = Endpoints.reports();
        String body = report.toString();
        // A null string throws NullPointerException here, on the caller's thread, before any task
        // exists.
        Intrinsics.checkNotNull(body, "requestBody.toString()");
        Headers headers = this.provider.eventHeaders();
        HttpRequest request = new HttpRequest(url, "POST", body, headers);
        // Same deferred pattern, with the report body serialized before the task is created.
        final class ReportTask extends BaseTask implements TaskCallable {
            private void execute() {
                try {
                    HttpResponse response = ApiClient.getExecutor(
                            ApiClient.this
                    ).task(request).call();
                    if (response instanceof ErrorResult) {
                        throw ((ErrorResult) response).error();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            @Override
            public final Object call() {
                execute();
                return UnitValue.INSTANCE;
            }

            ReportTask() {
                super(0);
            }

            // Rethrows any throwable without declaring it.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        return DeferredTask.Factory.create(new ReportTask());
    }

    /**
     * Same as postReport except for the /events endpoint; the event is serialized at this call and
     * sent when the task runs.
     */
    @Override
    public final DeferredTask postEvent(JSONObject event) {
        String url = Endpoints.events();
        String body = event.toString();
        Intrinsics.checkNotNull(body, "requestBody.toString()");
        Headers headers = this.provider.eventHeaders();
        HttpRequest request = new HttpRequest(url, "POST", body, headers);
        final class EventTask extends BaseTask implements TaskCallable {
            private void execute() {
                try {
                    HttpResponse response = ApiClient.getExecutor(
                            ApiClient.this
                    ).task(request).call();
                    // An error status fails the task, so DeferredTask.run sends the IOException to
                    // its failure handler and skips the result handler.
                    if (response instanceof ErrorResult) {
                        throw ((ErrorResult) response).error();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            @Override
            public final Object call() {
                execute();
                return UnitValue.INSTANCE;
            }

            EventTask() {
                super(0);
            }

            // Rethrows any throwable without declaring it.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        return DeferredTask.Factory.create(new EventTask());
    }
}
