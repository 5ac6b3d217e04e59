/*
 * AdEngine calls reward with the ad's "reward" field, or an empty string when that field is
 * absent.
 */
package io.presage.interstitial.optinvideo;

/** Hands an ad's reward to the app's callback. */
public record RewardHandler(PresageOptinVideoCallback callback) {

    public void reward(String reward) { callback.onAdRewarded(reward); }
}
