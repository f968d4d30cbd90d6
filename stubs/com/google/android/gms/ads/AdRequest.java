// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// An ad request; there is nothing to set.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
