/*
 * Tracks whether one in-app product (productId) has been bought, and mirrors that flag into a
 * private SharedPreferences file, AdsManager.isDisabled and the optional IAPListener. The
 * constructor builds a billing client with this object as its g_2 callback. Once setup reports
 * code 0, it calls g with an "inapp" parameter object: a non-empty purchase list from that call
 * goes to handlePurchases, and an empty one clears the flag. purchase() starts a buy, first
 * rebuilding and setting up the client when c() returns false, and the result arrives in
 * onPurchasesUpdated. Every write of the flag goes through savePurchaseValueToPref, and the static
 * isPurchased reads the same file and key without an instance.
 */
package edge.lighting.digital.clock.iap;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.calbera.ads.AdsManager;
import com.calbera.utils.Logger;

import java.util.Collections;
import java.util.List;

import o1.b_2;
import o1.g_2;
import o1.h_2;

public class IAPManager implements g_2 {
    private static final String PREF_FILE = "IAPManager";
    // response code 0 = OK
    private b_2 ackPurchase = billingResult -> {
        if (billingResult.b() == 0) {
            savePurchaseValueToPref(true);
            Toast.makeText(this.context, this.productId + " Purchased", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Must be an Activity because initiatePurchase passes it to billingClient.d; it also supplies
     * the toasts and the preferences file.
     */
    private Activity context;
    private a_2 billingClient;
    private String productId;
    private IAPListener listener;

    public IAPManager(Activity context, String productId, IAPListener listener) {
        this.context = context;
        this.productId = productId;
        this.listener = listener;
        billingClient = a_2.e(context).b().c(this).a();

        billingClient.h(new o1.d_2() {
            @Override
            public void onBillingSetupFinished(d_2 billingResult) {
                if (billingResult.b() == 0) {
                    // A non-zero code from this call is only logged, and the stored flag keeps its
                    // previous value.
                    billingClient.g(h_2.a().b("inapp").a(), (queryReceipt, purchases) -> {
                        if (queryReceipt.b() != 0) {
                            Logger.error("Problem getting purchases: " + queryReceipt.a());
                            return;
                        }
                        // An empty list writes false, so a flag left true from an earlier run is
                        // reset to false.
                        if (purchases.size() > 0)
                            handlePurchases(purchases, true);
                        else
                            savePurchaseValueToPref(false);
                    });
                } else {
                    // A setup failure only logs, so isPurchased keeps reporting whatever was last
                    // saved.
                    Logger.error("Problem connecting to billing client: " + billingResult.a());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    private SharedPreferences.Editor getPreferenceEditObject() {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit();
    }

    /**
     * Only purchases whose b() list contains productId are acted on. logErrors is true for results
     * of the constructor's query and the code-7 query, where an invalid signature is logged and
     * the "Purchased" toast is skipped. It is false for onPurchasesUpdated, where the user sees
     * toasts instead.
     */
    private void handlePurchases(List<Purchase> purchases, boolean logErrors) {
        for (Purchase purchase : purchases) {
            //if item is purchased (state 1)
            if (purchase.b().contains(productId) && purchase.c() == 1) {
                // A failed check returns from the whole method, so purchases later in the list are
                // not processed.
                if (!verifyValidSignature(purchase.a(), purchase.e())) {
                    // Invalid purchase
                    // show error to user
                    if (logErrors)
                        Logger.error("Error : Invalid Purchase");
                    else
                        Toast.makeText(context, "Error : Invalid Purchase", Toast.LENGTH_SHORT).show();

                    return;
                }
                // else purchase is valid
                //if item is purchased and not Acknowledged
                if (!purchase.f()) {
                    // Acknowledge purchase and grant the item to the user
                    o1.a_2 acknowledgePurchaseParams = o1.a_2.b()
                            .b(purchase.d())
                            .a();
                    // The flag is not written here; ackPurchase writes it only if this call
                    // reports code 0.
                    billingClient.a(acknowledgePurchaseParams, ackPurchase);
                }
                //else item is purchased and also Acknowledged
                else {
                    // The toast appears only when the stored flag was still false and the call
                    // came from onPurchasesUpdated. If the flag is already true, the purchase is
                    // saved again silently.
                    if (!getPurchaseValueFromPref() && !logErrors) {
                        Toast.makeText(context, productId + " Purchased", Toast.LENGTH_SHORT).show();
                    }

                    savePurchaseValueToPref(true);
                }
            }
            //if purchase is pending (state 2)
            else if (purchase.b().contains(productId) && purchase.c() == 2) {
                // A pending purchase leaves the stored flag unchanged.
                Toast.makeText(context,
                        "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
            }
            //if purchase is unknown (state 0)
            else if (purchase.b().contains(productId) && purchase.c() == 0) {
                savePurchaseValueToPref(false);
                Toast.makeText(context, "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initiatePurchase() {
        try {
            f_2.a_2 builder = f_2.a();
            // Asks for exactly one product: productId with type "inapp".
            builder.b(Collections.singletonList(f_2.b_2.a().b(productId).c("inapp").a()));

            billingClient.f(builder.a(),
                    (billingResult, purchases) -> {
                        if (billingResult.b() == 0) {
                            if (purchases.size() > 0) {
                                // Only the first element of the returned list is used, cast to
                                // e_2, to build the single-entry parameters passed to
                                // billingClient.d.
                                c_2 flowParams = c_2.a()
                                        .b(Collections.singletonList(c_2.b_2.a().b((e_2) purchases.get(0)).a()))
                                        .a();
                                billingClient.d(context, flowParams);
                            } else {
                                Logger.error("Purchase Error: Purchase Item not Found");
                            }
                        } else {
                            Logger.error("Purchase Error " + billingResult.a());
                        }
                    }
            );
        } catch (Throwable e) {
            // Any Throwable is only logged: neither the listener nor the stored flag is touched.
            Logger.error(e);
        }
    }

    public static boolean isPurchased(Context context, String productId) {
        // The key is productId itself, so each product has its own boolean, defaulting to false.
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getBoolean(productId, false);
    }

    /**
     * Sets the static ad flag, then writes with commit(), which blocks until written, and then
     * notifies the listener with the same value.
     */
    private void savePurchaseValueToPref(boolean value) {
        AdsManager.isDisabled = value;
        getPreferenceEditObject().putBoolean(productId, value).commit();

        if (listener != null)
            listener.onChange(value);
    }

    /**
     * Returns whatever Security.verifyPurchase returns. Any exception yields false, which
     * handlePurchases treats as an invalid purchase.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            String base64Key = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
            return Security.verifyPurchase(base64Key, signedData, signature);
        } catch (Throwable e) {
            Logger.error(e);
        }
        return false;
    }

    public void onDestroy() {
        if (billingClient != null)
            billingClient.b();
    }

    @Override
    public void onPurchasesUpdated(d_2 billingResult, List<Purchase> purchases) {
        // Code 0 with a null list is neither 7 nor 1, so it falls through to the last branch,
        // which logs and writes false.
        if (billingResult.b() == 0 && purchases != null) {
            handlePurchases(purchases, false);
        }
        //if item already owned (response code 7)
        else if (billingResult.b() == 7) {
            // Re-reads purchases with logErrors true, so this path shows no "Purchased" or
            // invalid-purchase toast.
            billingClient.g(h_2.a().b("inapp").a(), (queryReceipt, purchases1)
                    -> handlePurchases(purchases1, true)
            );
        }
        //if purchase cancelled (response code 1)
        else if (billingResult.b() == 1) {
            Logger.warn("Purchase Canceled");
            savePurchaseValueToPref(false);
        }
        //for other errors
        else {
            Logger.error("Purchase Error " + billingResult.a());
            savePurchaseValueToPref(false);
        }
    }

    public void purchase() {
        // If c() returns false, a new client replaces the old one, and initiatePurchase runs only
        // after its setup callback reports code 0; otherwise an error toast is shown.
        if (billingClient.c())
            initiatePurchase();
        else {
            billingClient = a_2.e(context).b().c(this).a();
            billingClient.h(new o1.d_2() {
                @Override
                public void onBillingSetupFinished(d_2 billingResult) {
                    if (billingResult.b() == 0)
                        initiatePurchase();
                    else
                        Toast.makeText(context, "Error " + billingResult.a(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }
    }

    private SharedPreferences getPreferenceObject() {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    private boolean getPurchaseValueFromPref() {
        return getPreferenceObject().getBoolean(productId, false);
    }

    /**
     * onChange receives the same value just written to the preferences and AdsManager.isDisabled,
     * so true means the product is recorded as bought.
     */
    public interface IAPListener {
        void onChange(boolean disabled);
    }
}
