// Stand-in for the User Messaging Platform consent SDK (not served), under the names GdprHelper calls.
// A consent error.
package com.google.android.ump;

public class FormError {
    public final int code;
    public final String message;

    FormError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
