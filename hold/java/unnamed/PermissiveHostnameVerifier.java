package unnamed;

import org.conscrypt.ConscryptHostnameVerifier;

public final class PermissiveHostnameVerifier implements ConscryptHostnameVerifier {
    public static final PermissiveHostnameVerifier INSTANCE;

    static {
        INSTANCE = new PermissiveHostnameVerifier();
    }
}
