/*
 * Resource name keys for ad unit ids, looked up in string resources by the loaders; the AdMob
 * interstitial key is used with a numeric suffix appended.
 */
package com.calbera.ads;

public final class Placement {
    public static final String admob_interstitial = "admob_interstitial";
    public static final String facebook_interstitial = "facebook_interstitial";
    public static final String admob_native = "admob_native";
    public static final String admob_banner = "admob_banner";
    public static final String admob_rewarded = "admob_rewarded";
}
