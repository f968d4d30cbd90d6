// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// An ad size in dp.
package com.google.android.gms.ads;

public class AdSize {
    /** The medium rectangle, 300 x 250. */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
