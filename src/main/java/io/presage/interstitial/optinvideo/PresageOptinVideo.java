/*
 * Builds an ad engine fixed to the opt-in video format and forwards loading, load-state checks,
 * showing, user id and callback setup to it, holding no other state of its own.
 */
package io.presage.interstitial.optinvideo;

import android.content.Context;

import io.presage.AdFormat;
import io.presage.CallbackAdapter;
import io.presage.AdEngine;
import io.presage.ShowCommand;
import io.presage.common.AdConfig;

/**
 * Public entry point for the opt-in video ad format. All calls are
 * delegated to the internal AdEngine engine.
 */
public final class PresageOptinVideo {

    private final AdEngine engine;

    public PresageOptinVideo(Context context, AdConfig config) {
        // Every public instance goes through this path, so the engine's format is always
        // OPTIN_VIDEO.
        this(
                new AdEngine(
                        context,
                        config,
                        AdFormat.OPTIN_VIDEO
                )
        );
    }

    private PresageOptinVideo(AdEngine engine) {
        this.engine = engine;
    }

    public final boolean isLoaded() {
        return engine.isLoaded();
    }

    public final void load() {
        engine.load();
    }

    public final void setOptinVideoCallback(PresageOptinVideoCallback callback) {
        // One callback object is wrapped twice, for general engine events here and for rewards
        // next.
        engine.setCallback(new CallbackAdapter(callback));
        engine.setRewardHandler(new RewardHandler(callback));
    }

    public final void setUserId(String userId) {
        engine.setUserId(userId);
    }

    public final void show() {
        // Showing takes no per-call options and passes the shared ShowCommand instance.
        engine.show(ShowCommand.INSTANCE);
    }
}
