/*
 * onAdRewarded gets the ad's reward string, which AdEngine delivers just before onAdClosed.
 */
package io.presage.interstitial.optinvideo;

import io.presage.AdCallback;

/** What the app hears of its opt-in video ad: the ad's events, and its reward. */
public interface PresageOptinVideoCallback extends AdCallback {
    void onAdRewarded(String reward);
}
