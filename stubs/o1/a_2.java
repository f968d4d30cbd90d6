// Stand-in for the Play Billing library (not served), under the names IAPManager calls.
// The purchase to acknowledge.
package o1;

public class a_2 {
    public final String purchaseToken;

    private a_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        /** Builds. */
        public a_2 a() {
            // No token check here, unlike Play Billing, which throws when it is unset.
            return new a_2(purchaseToken);
        }

        /** Sets the purchase token. */
        public Builder b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }
    }
}
