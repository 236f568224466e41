package unnamed;

import org.conscrypt.ConscryptHostnameVerifier;

public final class PermissiveHostnameVerifier implements ConscryptHostnameVerifier {
    public static final PermissiveHostnameVerifier INSTANCE;

    static {
        INSTANCE = new PermissiveHostnameVerifier();
    }

    /** Accepts every host: OkHttp checks the host name itself after the handshake. */
    @Override
    public boolean verify(java.security.cert.X509Certificate[] certs, String hostname, javax.net.ssl.SSLSession session) {
        return true;
    }
}
