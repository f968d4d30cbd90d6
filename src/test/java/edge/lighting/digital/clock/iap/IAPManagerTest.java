/*
 * Checks the remove-ads purchase path and the signature check behind it. Each purchase test opens
 * the RemoveAds dialog and presses its OK button, while a_2 can be given a canned purchase answer
 * through a test hook. The @After method clears that answer so it cannot leak into the next test.
 * The app must stay non-premium with ads on both when no purchase is answered and when the
 * signature is not a store one, and the last test calls verifyPurchase directly with a freshly
 * generated RSA key.
 */
package edge.lighting.digital.clock.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.calbera.ads.AdsManager;
import com.ellevio.dialog.R;

import edge.lighting.digital.clock.App;
import edge.lighting.digital.clock.RemoveAds;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IAPManagerTest {

    /**
     * JUnit makes a new test instance for every method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void unpaid() {
        a_2.answerPaidForTest(null);
    }

    private void buyFromRemoveAdsOffer() {
        new RemoveAds(activity).showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        // The dialog must close as soon as OK is pressed.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void removeAdsPurchaseEndsUnpaid() {
        // With no canned answer, the purchase ends unpaid.
        buyFromRemoveAdsOffer();
        assertFalse(App.getInstance().isPremium());
        assertFalse(AdsManager.isDisabled);
    }

    @Test
    public void paidAnswerWithoutTheStoreSignatureGrantsNothing() throws Exception {
        // The JSON claims a paid premium product, but the signature was not made with the store
        // key, so the app must reject it and show the invalid purchase toast.
        a_2.answerPaidForTest(new Purchase(
                "{\"productIds\":[\"premium\"],\"purchaseState\":1,\"purchaseToken\":\"t\",\"acknowledged\":false}", "c2lnbmF0dXJl"));
        buyFromRemoveAdsOffer();
        assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast());
        assertFalse(App.getInstance().isPremium());
        assertFalse(AdsManager.isDisabled);
    }

    @Test
    public void onlyTheKeysOwnSignatureOfTheSameDataVerifies() throws Exception {
        // A throwaway 1024-bit RSA pair signs the data with SHA1withRSA, and only that exact
        // pairing must verify.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        String data = "{\"productIds\":[\"premium\"],\"purchaseState\":1}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.getEncoder().encodeToString(signer.sign());

        assertTrue(Security.verifyPurchase(key, data, signature));
        // Each must fail: changed data (purchaseState 1 becomes 0), another key, or an empty
        // signature.
        assertFalse(Security.verifyPurchase(key, data.replace('1', '0'), signature));
        String otherKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
        assertFalse(Security.verifyPurchase(otherKey, data, signature));
        assertFalse(Security.verifyPurchase(key, data, ""));
    }
}
