/*
 * Loads one ad for a format on a Scheduler thread and shows it through a ShowCommand, reporting
 * each step to the AdCallback. load posts the ad request and keeps the response's "ad" object.
 * show hands that object's content to the command once, then maps the activity's DISPLAYED and
 * CLOSED events back to callbacks, rewarding just before closing. show needs a finished load
 * first; otherwise it reports onAdNotAvailable.
 */
package io.presage;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import io.presage.common.AdConfig;
import io.presage.interstitial.optinvideo.RewardHandler;

import org.json.JSONObject;

/** The ad engine: loads an ad from the ad server and shows it. */
public final class AdEngine {
    private final Context context;
    private final AdConfig config;
    private final AdFormat format;
    private final Api api;
    private String userId;
    private AdCallback callback = new AdCallback() { };
    private RewardHandler rewardHandler;
    /**
     * It is volatile because load writes it on a pool thread while isLoaded and show read it on
     * the caller's thread.
     */
    private volatile JSONObject ad;

    public AdEngine(Context context, AdConfig config, AdFormat format) {
        this.context = context;
        this.config = config;
        this.format = format;
        HttpTransport transport = new HttpTransport();
        api = new ApiClient(new HeaderProvider(), transport, new Storage(context), new RequestExecutor(transport));
    }

    public boolean isLoaded() { return ad != null; }

    public void load() {
        Scheduler.INSTANCE.execute(() -> {
            try {
                HttpResponse response = api.requestAd(format, config, userId, callback);
                if (response instanceof ErrorResult) {
                    throw ((ErrorResult) response).error();
                }
                // optJSONObject gives null when "ad" is missing or JSON null, e.g. {"ad":null} for
                // an unknown unit, which leads to onAdNotAvailable below.
                ad = new JSONObject(response.body).optJSONObject("ad");
            } catch (Throwable e) {
                callback.onAdError(e);
                return;
            }
            if (ad == null) {
                callback.onAdNotAvailable();
            } else {
                callback.onAdLoaded();
            }
        });
    }

    public void setUserId(String userId) { this.userId = userId; }

    public void setCallback(AdCallback callback) { this.callback = callback; }

    public void setRewardHandler(RewardHandler rewardHandler) { this.rewardHandler = rewardHandler; }

    public void show(ShowCommand command) {
        JSONObject shown = ad;
        // The ad is cleared before showing, so a second show without another load reports
        // onAdNotAvailable.
        ad = null;
        if (shown == null) {
            callback.onAdNotAvailable();
            return;
        }
        // With a null handler, the receiver runs onReceiveResult on the thread that calls send,
        // here AdActivity's main thread.
        command.run(context, shown.optString("content"), new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int event, Bundle data) {
                if (event == AdActivity.DISPLAYED) {
                    callback.onAdDisplayed();
                    return;
                }
                if (rewardHandler != null) {
                    rewardHandler.reward(shown.optString("reward"));
                }
                callback.onAdClosed();
            }
        });
    }
}
