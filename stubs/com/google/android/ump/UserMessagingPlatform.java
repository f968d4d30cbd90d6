// Stand-in for the User Messaging Platform consent SDK (not served), under the names GdprHelper calls.
// Entry point: the consent state, and loading a form (there is none to load here).
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    /** The consent state. */
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    /** Loads a consent form: none is available, so the error listener hears it. */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onLoaded,
            OnConsentFormLoadFailureListener onError) {
        onError.onConsentFormLoadFailure(new FormError(1, "No consent form"));
    }
}
