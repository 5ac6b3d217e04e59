/*
 * Holds the ad unit id that is sent as ad_unit_id in ad requests.
 */
package io.presage.common;

public record AdConfig(String adUnitId) {

    public String getAdUnitId() { return adUnitId; }
}
