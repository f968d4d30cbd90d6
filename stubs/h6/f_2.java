// Stand-in for the User Messaging Platform consent SDK (not served), under the names GdprHelper calls.
// Entry point: the consent state, and loading a form (there is none to load here).
package h6;

import android.content.Context;

public class f_2 {
    public interface OnFormLoaded {
        void onConsentFormLoaded(b_2 form);
    }

    /** The consent state. */
    public static c_2 a(Context context) {
        return new c_2();
    }

    /** Loads a consent form: none is available, so the error listener hears it. */
    public static void b(Context context, OnFormLoaded onLoaded, c_2.OnError onError) {
        onError.onError(new e_2(1, "No consent form"));
    }
}
