// Stand-in for the User Messaging Platform consent SDK (not served), under the names GdprHelper calls.
// The consent state: here consent is never required, so no form is needed.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    public @interface ConsentStatus {
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    ConsentInformation() {
    }

    /** Updates the consent state: there is nothing to ask, so the success listener hears it at once. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, OnConsentInfoUpdateSuccessListener onUpdated,
            OnConsentInfoUpdateFailureListener onError) {
        onUpdated.onConsentInfoUpdateSuccess();
    }

    /** The consent status: not required. */
    public int getConsentStatus() {
        return ConsentStatus.NOT_REQUIRED;
    }

    /** Whether a consent form is available: none. */
    public boolean isConsentFormAvailable() {
        return false;
    }
}
