// Stand-in for the Play Billing library (not served), under the names IAPManager calls.
// The products to look up.
package com.android.billingclient.api;

import java.util.List;

public class f_2 {
    final List<b_2> products;

    private f_2(List<b_2> products) {
        this.products = products;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        private List<b_2> products;

        /** Builds. */
        public f_2 a() {
            return new f_2(products);
        }

        /** Sets the products. */
        public a_2 b(List<b_2> products) {
            this.products = products;
            return this;
        }
    }

    /** A product id and type. */
    public static class b_2 {
        final String productId;
        final String productType;

        private b_2(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private String productId;
            private String productType;

            /** Builds. */
            public b_2 a() {
                return new b_2(productId, productType);
            }

            /** Sets the product id. */
            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            /** Sets the product type. */
            public Builder c(String productType) {
                this.productType = productType;
                return this;
            }
        }
    }
}
