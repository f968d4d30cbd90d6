// Stand-in for the Play Billing library (not served), under the names IAPManager calls.
// Which owned purchases to list (by product type).
package o1;

public class h_2 {
    final String productType;

    private h_2(String productType) {
        this.productType = productType;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private String productType;

        /** Builds. */
        public h_2 a() {
            // No product type check here, unlike Play Billing, which throws when it is unset.
            return new h_2(productType);
        }

        /** Sets the product type. */
        public Builder b(String productType) {
            this.productType = productType;
            return this;
        }
    }
}
