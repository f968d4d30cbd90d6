// Stand-in for the User Messaging Platform consent SDK (not served), under the names GdprHelper calls.
// The consent request: whether the user is under the age of consent.
package h6;

public class d_2 {
    final boolean underAgeOfConsent;

    d_2(boolean underAgeOfConsent) {
        this.underAgeOfConsent = underAgeOfConsent;
    }

    public static class a_2 {
        private boolean underAgeOfConsent;

        /** Builds. */
        public d_2 a() {
            return new d_2(underAgeOfConsent);
        }

        /** Sets under age of consent. */
        public a_2 b(boolean underAgeOfConsent) {
            this.underAgeOfConsent = underAgeOfConsent;
            return this;
        }
    }
}
