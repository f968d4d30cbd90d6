package com.calbera.ads;

import android.app.Activity;

import h6.b_2;
import h6.c_2;
import h6.d_2;
import h6.e_2;
import h6.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton that queues callers until the consent flow settles, then runs them all
 * once.
 */
public class GdprHelper {
    private static GdprHelper instance;
    private boolean isShowing = false;
    private final List<ConsentListener> consentListeners = new ArrayList<>();

    private GdprHelper() {
    }

    /**
     * Listeners run in the order they were added; clearing afterwards means each runs at most
     * once, and resetting isShowing lets a later initialise start again.
     */
    private void callAndDeleteAllListeners() {
        for (ConsentListener listener : consentListeners) {
            listener.onReceived();
        }
        consentListeners.clear();
        isShowing = false;
    }

    /**
     * Static, so a status already seen by one flow lets later calls skip the consent request
     * entirely.
     */
    private static int consentStatus;

    /**
     * Not synchronized; expected to be called from the main thread, where the lazy creation cannot
     * race.
     */
    public static GdprHelper withListener(ConsentListener listener) {
        if (instance == null) {
            instance = new GdprHelper();
        }
        instance.addListener(listener);
        return instance;
    }

    public interface ConsentListener {
        void onReceived();
    }

    public void initialise(final Activity activity) {
        // While a flow is running, extra calls only queue their listener and are served when it
        // finishes.
        if (isShowing) {
            return;
        }

        isShowing = true;

        // Statuses 3 and 1 need no form, so waiting listeners are released at once.
        if (consentStatus == 3 || consentStatus == 1) {
            callAndDeleteAllListeners();
            return;
        }

        // Set tag for under age of consent. false means users are not under age
        // of consent.
        d_2 params = new d_2.a_2()
                .b(false).a();

        // Create an instance of the ConsentInformation class
        c_2 consentInformation = f_2.a(activity);

        consentInformation.a(activity, params,
                // The Consent Information has been successfully updated.
                () -> {
                    consentStatus = consentInformation.b();
                    // Status 2 shows a form only when one is available; otherwise ads proceed
                    // without it.
                    if (consentStatus == 2) {
                        // Display a consent form if one is available
                        if (consentInformation.c()) {
                            showConsentForm(activity, consentInformation);
                        } else {
                            callAndDeleteAllListeners();
                        }
                    } else {
                        callAndDeleteAllListeners();
                    }

                }, formError ->
                        // The consent information could not be updated
                        callAndDeleteAllListeners());
    }

    private void addListener(ConsentListener listener) {
        consentListeners.add(listener);
    }

    private void showConsentForm(Activity activity, c_2 consentInformation) {
        f_2.b(activity,
                consentForm ->

                        // Now we know we should show the consent form to the user.
                        consentForm.a(activity, formError -> {
                            // After the form closes, listeners are released for status 3 or when it
                            // failed to show; any other status shows the form again until it is reached.
                            if (formError != null || consentInformation.b() == 3) {
                                callAndDeleteAllListeners();
                            } else {
                                showConsentForm(activity, consentInformation);
                            }
                        }), formError ->
                        // The consent form could not be loaded
                        callAndDeleteAllListeners());
    }
}
