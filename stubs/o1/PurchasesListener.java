// Stand-in for the Play Billing library (not served), under the names IAPManager calls.
// Hears the list of owned purchases.
package o1;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;
import java.util.List;

public interface PurchasesListener {
    void onPurchases(d_2 billingResult, List<Purchase> purchases);
}
