// Stand-in for the Facebook Audience Network SDK (not served), with the members the ads module calls.
// An ad error.
package com.facebook.ads;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
