package com.calbera.ads;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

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

        // Obtained and not required need no form, so waiting listeners are released at once.
        if (consentStatus == ConsentInformation.ConsentStatus.OBTAINED || consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            callAndDeleteAllListeners();
            return;
        }

        // Set tag for under age of consent. false means users are not under age
        // of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false).build();

        // Create an instance of the ConsentInformation class
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);

        consentInformation.requestConsentInfoUpdate(activity, params,
                // The Consent Information has been successfully updated.
                () -> {
                    consentStatus = consentInformation.getConsentStatus();
                    // Required shows a form only when one is available; otherwise ads proceed
                    // without it.
                    if (consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                        // Display a consent form if one is available
                        if (consentInformation.isConsentFormAvailable()) {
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

    private void showConsentForm(Activity activity, ConsentInformation consentInformation) {
        UserMessagingPlatform.loadConsentForm(activity,
                consentForm ->

                        // Now we know we should show the consent form to the user.
                        consentForm.show(activity, formError -> {
                            // After the form closes, listeners are released once consent is obtained or when it
                            // failed to show; any other status shows the form again until it is reached.
                            if (formError != null || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                callAndDeleteAllListeners();
                            } else {
                                showConsentForm(activity, consentInformation);
                            }
                        }), formError ->
                        // The consent form could not be loaded
                        callAndDeleteAllListeners());
    }
}
