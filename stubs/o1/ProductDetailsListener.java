// Stand-in for the Play Billing library (not served), under the names IAPManager calls.
// Hears the products found.
package o1;

import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import java.util.List;

public interface ProductDetailsListener {
    void onProductDetails(d_2 billingResult, List<e_2> products);
}
