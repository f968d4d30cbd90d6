// Stand-in for the Play Billing library (not served), under the names IAPManager calls.
// The result of a billing call: a response code (0 = OK, 1 = cancelled by the user) and a message.
package com.android.billingclient.api;

public class d_2 {
    private final int responseCode;
    private final String debugMessage;

    public d_2(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /** The message. */
    public String a() {
        return debugMessage;
    }

    /** The response code. */
    public int b() {
        return responseCode;
    }
}
