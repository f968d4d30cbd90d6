package edge.lighting.digital.clock.iap;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase against the store's signature: SHA1withRSA over the purchase JSON, with the
 * app's base64 X.509 public key.
 */
public class Security {

    /**
     * True only when signature is the key's signature of signedData. A key or signature that
     * can't be decoded throws.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws GeneralSecurityException {
        // Any empty input fails before any key or signature is decoded.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        // Base64.decode reports bad base64 with IllegalArgumentException, which is unchecked, not
        // a GeneralSecurityException.
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(key);
        // Verified over the UTF-8 bytes. Another encoding would change the bytes of non-ASCII
        // purchase data, and verification would fail.
        verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
        return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
    }
}
