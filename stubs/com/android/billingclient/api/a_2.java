// Stand-in for the Play Billing library (not served), under the names IAPManager calls.
// The billing client. Nothing here reaches a store and nothing is ever paid: it connects, lists
// no purchases, knows each product asked for, and every purchase flow ends cancelled (unpaid).
// Only a test's own call to answerPaidForTest makes the flow hand back that purchase instead.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import o1.PurchasesListener;
import o1.ProductDetailsListener;
import o1.g_2;
import o1.h_2;

public class a_2 {
    private static Purchase paidForTest;

    private final g_2 purchasesUpdatedListener;
    private boolean ready;

    private a_2(g_2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** For tests only: later purchase flows hand back this purchase as paid (null: unpaid again). */
    public static void answerPaidForTest(Purchase purchase) {
        paidForTest = purchase;
    }

    public static Builder e(Context context) {
        return new Builder();
    }

    /** Acknowledges a purchase. */
    public void a(o1.a_2 params, o1.b_2 listener) {
        listener.onAcknowledged(new d_2(0, ""));
    }

    /** Ends the connection. */
    public void b() {
        ready = false;
    }

    /** Whether connected. */
    public boolean c() {
        return ready;
    }

    /** Launches the purchase flow; its end reaches the purchases-updated listener. */
    public d_2 d(Activity activity, c_2 params) {
        if (paidForTest != null) {
            // The listener hears the outcome before this call returns, whereas the Play Billing
            // library reports it only later, once the purchase screen has closed.
            purchasesUpdatedListener.onPurchasesUpdated(new d_2(0, ""), Collections.singletonList(paidForTest));
        } else {
            purchasesUpdatedListener.onPurchasesUpdated(new d_2(1, "Cancelled: no store here"), null);
        }
        return new d_2(0, "");
    }

    /** Looks up products. */
    public void f(f_2 params, ProductDetailsListener listener) {
        List<e_2> products = new ArrayList<>();
        for (f_2.b_2 product : params.products) {
            products.add(new e_2(product.productId, product.productType));
        }
        listener.onProductDetails(new d_2(0, ""), products);
    }

    /** Lists the owned purchases: none. */
    public void g(h_2 params, PurchasesListener listener) {
        listener.onPurchases(new d_2(0, ""), new ArrayList<>());
    }

    /** Connects. */
    public void h(o1.d_2 listener) {
        ready = true;
        listener.onBillingSetupFinished(new d_2(0, ""));
    }

    public static class Builder {
        private g_2 listener;

        /** Builds. */
        public a_2 a() {
            return new a_2(listener);
        }

        /** Allows pending purchases. */
        public Builder b() {
            return this;
        }

        /** Sets the purchases-updated listener. */
        public Builder c(g_2 listener) {
            this.listener = listener;
            return this;
        }
    }
}
