// Stand-in for the User Messaging Platform consent SDK (not served), under the names GdprHelper calls.
// The consent request: whether the user is under the age of consent.
package com.google.android.ump;

public class ConsentRequestParameters {
    final boolean underAgeOfConsent;

    ConsentRequestParameters(boolean underAgeOfConsent) {
        this.underAgeOfConsent = underAgeOfConsent;
    }

    public static class Builder {
        private boolean underAgeOfConsent;

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(underAgeOfConsent);
        }

        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            this.underAgeOfConsent = underAgeOfConsent;
            return this;
        }
    }
}
