package unnamed;

import android.util.Base64;

import com.wireguard.crypto.Curve25519;
import com.wireguard.crypto.Key;
import com.wireguard.crypto.KeyFormatException;
import com.wireguard.crypto.KeyPair;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/** Curve25519 keys given as Base64 text (config.json report_pubkey). */
public final class CryptoKeys {
    private CryptoKeys() {
    }

    /** The key, or null when the text is blank or not a 32-byte Base64 key. */
    public static Key fromBase64(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        try {
            return Key.fromBase64(text.trim());
        } catch (KeyFormatException e) {
            return null;
        }
    }

    /**
     * Seals text so that only the holder of recipient's private key can read it: a fresh
     * Curve25519 key pair agrees a secret with recipient, SHA-256("report-seal" | secret | the
     * fresh public key | recipient) is the AES-256-GCM key. The answer is
     * {"v":1,"epk","nonce","data"} with Base64 values; the fresh private key is not kept.
     */
    public static JSONObject seal(Key recipient, String text) throws GeneralSecurityException, JSONException {
        KeyPair ephemeral = new KeyPair();
        byte[] shared = new byte[32];
        Curve25519.eval(shared, 0, ephemeral.getPrivateKey().getBytes(), recipient.getBytes());
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update("report-seal".getBytes(StandardCharsets.UTF_8));
        digest.update(shared);
        digest.update(ephemeral.getPublicKey().getBytes());
        digest.update(recipient.getBytes());
        byte[] nonce = new byte[12];
        new SecureRandom().nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(digest.digest(), "AES"), new GCMParameterSpec(128, nonce));
        byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return new JSONObject().put("v", 1)
                .put("epk", ephemeral.getPublicKey().toBase64())
                .put("nonce", Base64.encodeToString(nonce, Base64.NO_WRAP))
                .put("data", Base64.encodeToString(data, Base64.NO_WRAP));
    }
}
