// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// A native ad: the placeholder ad has a headline, a body and a call to action, nothing else.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public class a_2 {

    /** Hears a native ad arriving. */
    public interface OnLoaded {
        void onNativeAdLoaded(a_2 ad);
    }

    /** An image asset. */
    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        /** The drawable. */
        public Drawable a() {
            return drawable;
        }
    }

    private final String headline;
    private final String body;
    private final String callToAction;

    public a_2(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    /** The advertiser. */
    public String a() {
        return null;
    }

    /** The body. */
    public String b() {
        return body;
    }

    /** The call to action. */
    public String c() {
        return callToAction;
    }

    /** The headline. */
    public String d() {
        return headline;
    }

    /** The icon. */
    public Image e() {
        return null;
    }

    /** The price. */
    public String f() {
        return null;
    }

    /** The star rating. */
    public Double h() {
        return null;
    }

    /** The store. */
    public String i() {
        return null;
    }
}
