/*
 * Forwards every AdCallback event unchanged to a PresageOptinVideoCallback. onAdRewarded is not
 * part of AdCallback and reaches the app only through RewardHandler.
 */
package io.presage;

import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

public record CallbackAdapter(PresageOptinVideoCallback callback) implements AdCallback {

    @Override
    public void onAdLoaded() { callback.onAdLoaded(); }

    @Override
    public void onAdNotAvailable() { callback.onAdNotAvailable(); }

    @Override
    public void onAdError(Throwable error) { callback.onAdError(error); }

    @Override
    public void onAdDisplayed() { callback.onAdDisplayed(); }

    @Override
    public void onAdClosed() { callback.onAdClosed(); }
}
