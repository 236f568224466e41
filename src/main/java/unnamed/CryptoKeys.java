package unnamed;

import com.wireguard.crypto.Key;
import com.wireguard.crypto.KeyFormatException;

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
}
