// Stand-in for the Play Billing library (not served), under the names IAPManager calls.
// Hears the end of a purchase flow.
package o1;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;
import java.util.List;

public interface g_2 {
    void onPurchasesUpdated(d_2 billingResult, List<Purchase> purchases);
}
