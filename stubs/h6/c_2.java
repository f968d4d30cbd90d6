// Stand-in for the User Messaging Platform consent SDK (not served), under the names GdprHelper calls.
// The consent state: here consent is never required (status 1), so no form is needed.
package h6;

import android.app.Activity;

public class c_2 {
    public interface OnUpdated {
        void onConsentInfoUpdated();
    }

    public interface OnError {
        void onError(e_2 error);
    }

    c_2() {
    }

    /** Updates the consent state: there is nothing to ask, so the success listener hears it at once. */
    public void a(Activity activity, d_2 params, OnUpdated onUpdated, OnError onError) {
        onUpdated.onConsentInfoUpdated();
    }

    /** The consent status: 1, not required. */
    public int b() {
        return 1;
    }

    /** Whether a consent form is available: none. */
    public boolean c() {
        return false;
    }
}
