/*
 * Robolectric tests drive the SDK against AdServerStub, an in-process HTTP server that has an ad
 * for unit-1 only. Each test points presage.baseUrl at it and clears AdServerStub.seen, which
 * lists each request as method, path and body. Loads and tracking calls finish on Scheduler
 * threads, so the tests poll with await or block on a future.
 */
package io.presage;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import io.presage.common.AdConfig;
import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;
import io.presage.stub.AdServerStub;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private static String base;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final HttpTransport transport = new HttpTransport();
    private final ApiClient api =
            new ApiClient(new HeaderProvider(), transport, new Storage(getApplication()), new RequestExecutor(transport));

    @Before
    public void setUp() throws Exception {
        // base is static, so the server starts once and later tests reuse it; port 0 lets the
        // system choose a free port.
        base = base != null ? base : AdServerStub.start(0, "unit-1");
        System.setProperty("presage.baseUrl", base);
        AdServerStub.seen.clear();
    }

    /**
     * Polls every 10 ms up to 500 times, about five seconds, and returns without failing on
     * timeout, leaving the assertions to catch it.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
        }
    }

    private PresageOptinVideo load(String adUnit) throws Exception {
        PresageOptinVideo ad = new PresageOptinVideo(getApplication(), new AdConfig(adUnit));
        // A dynamic proxy records every callback call as its method name plus the first argument,
        // e.g. "onAdRewarded 10 coins" or "onAdError java.io.IOException: HTTP 404".
        ad.setOptinVideoCallback((PresageOptinVideoCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PresageOptinVideoCallback.class},
                (proxy, event, args) -> events.add(event.getName() + (args == null ? "" : " " + args[0]))));
        ad.setUserId("user-7");
        // The count is taken before load, so await stops at the first callback after this load.
        int heard = events.size();
        ad.load();
        await(() -> events.size() > heard);
        return ad;
    }

    @Test
    public void loadSendsTheUserIdThenShowDisplaysRewardsAndCloses() throws Exception {
        PresageOptinVideo ad = load("unit-1");
        assertTrue(ad.isLoaded() && AdServerStub.seen.get(0).contains("\"user_id\":\"user-7\""));
        ad.show();
        // isLoaded turns false as soon as show is called, before the activity runs.
        assertFalse(ad.isLoaded());
        // Robolectric records the started intent instead of launching it. Building AdActivity from
        // that intent runs onCreate, which sends DISPLAYED.
        ActivityController<AdActivity> screen =
                Robolectric.buildActivity(AdActivity.class, shadowOf(getApplication()).getNextStartedActivity()).setup();
        ViewGroup root = screen.get().findViewById(android.R.id.content);
        assertEquals("<h1>Ad for unit-1</h1>", shadowOf((WebView) root.getChildAt(0)).getLastLoadData().data);
        // The back press finishes the activity, so the destroy below sends CLOSED, which rewards
        // and then closes.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        assertEquals("[onAdLoaded, onAdDisplayed, onAdRewarded 10 coins, onAdClosed]", events.toString());
    }

    @Test
    public void noAdOrAnErrorLoadsNothingAndShowStartsNothing() throws Exception {
        // unit-9 has no ad, so both the load and the following show report onAdNotAvailable.
        load("unit-9").show();
        // The server answers any path under /gone with 404, so this load ends in onAdError with
        // IOException "HTTP 404".
        System.setProperty("presage.baseUrl", base + "/gone");
        assertFalse(load("unit-1").isLoaded());
        assertEquals("[onAdNotAvailable, onAdNotAvailable, onAdError java.io.IOException: HTTP 404]", events.toString());
        // No show in this test started an activity.
        assertNull(shadowOf(getApplication()).getNextStartedActivity());
    }

    @Test
    public void postSettingsPicksTheEndpointAndFetchGets() throws Exception {
        // {} goes to /settings/full and {"a":1} to /settings; the server answers known paths with
        // {"received":path}.
        api.postSettings(new JSONObject());
        api.postSettings(new JSONObject().put("a", 1));
        assertEquals("{\"received\":\"/fetch\"}", api.fetch(base + "/fetch").body);
        assertEquals("[POST /settings/full {}, POST /settings {\"a\":1}, GET /fetch ]", AdServerStub.seen.toString());
    }

    /**
     * Completes the future with either the result or the failure, so callers compare the returned
     * object; it waits up to five seconds.
     */
    private static Object run(DeferredTask task) throws Exception {
        CompletableFuture<Object> outcome = new CompletableFuture<>();
        task.onResult(result -> outcome.complete(result)).run(error -> outcome.complete(error));
        return outcome.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void postsSendOnlyWhenRunAndFailOnAnErrorStatus() throws Exception {
        DeferredTask raw = api.postRaw("r");
        DeferredTask report = api.postReport(new JSONObject());
        DeferredTask event = api.postEvent(new JSONObject());
        // Creating the tasks sends nothing; the requests appear only after run.
        assertTrue(AdServerStub.seen.isEmpty());
        assertEquals(UnitValue.INSTANCE, run(raw));
        run(report);
        run(event);
        assertEquals("[POST /raw r, POST /reports {}, POST /events {}]", AdServerStub.seen.toString());
        System.setProperty("presage.baseUrl", base + "/gone");
        // With the failing base, the task's failure handler receives the IOException, which run
        // returns as the outcome.
        assertTrue(run(api.postRaw("r")) instanceof IOException);
    }

    @Test
    public void trackGetEndsInTheHandlers() throws Exception {
        api.trackGet(base + "/track");
        api.trackGet(base + "/gone");
        // Each call logs one line: "tracked" for the success and a warning for the 404, hence two
        // distinct messages.
        await(() -> ShadowLog.getLogsForTag("Presage").size() == 2);
        assertEquals(2, ShadowLog.getLogsForTag("Presage").stream().map(log -> log.msg).distinct().count());
    }
}
