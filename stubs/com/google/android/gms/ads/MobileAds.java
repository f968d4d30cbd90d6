// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Initialises the SDK: nothing to set up here. */
    public static void initialize(Context context) {
    }
}
