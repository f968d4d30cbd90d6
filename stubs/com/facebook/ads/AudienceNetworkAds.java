// Stand-in for the Facebook Audience Network SDK (not served), with the members the ads module calls.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** Initialises the SDK: nothing to set up here. */
    public static void initialize(Context context) {
    }
}
