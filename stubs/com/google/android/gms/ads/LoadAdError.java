// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// An error while loading an ad.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
