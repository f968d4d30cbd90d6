// Stand-in for the Play Billing library (not served), under the names IAPManager calls.
// Hears the end of an acknowledge.
package o1;

import com.android.billingclient.api.d_2;

public interface b_2 {
    void onAcknowledged(d_2 billingResult);
}
