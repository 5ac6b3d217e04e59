package io.presage.interstitial.optinvideo;

/** Hands an ad's reward to the app's callback. */
public record RewardHandler(PresageOptinVideoCallback callback) {

    public void a(String reward) { callback.onAdRewarded(reward); }
}
