// Stand-in for the User Messaging Platform consent SDK (not served), under the names GdprHelper calls.
// A consent form; showing it closes it at once.
package h6;

import android.app.Activity;

public class b_2 {
    public interface OnDismissed {
        void onConsentFormDismissed(e_2 error);
    }

    b_2() {
    }

    /** Shows the form. */
    public void a(Activity activity, OnDismissed onDismissed) {
        onDismissed.onConsentFormDismissed(null);
    }
}
