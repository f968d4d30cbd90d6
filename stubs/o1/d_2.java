// Stand-in for the Play Billing library (not served), under the names IAPManager calls.
// Hears the billing connection.
package o1;

public interface d_2 {
    void onBillingSetupFinished(com.android.billingclient.api.d_2 billingResult);

    void onBillingServiceDisconnected();
}
