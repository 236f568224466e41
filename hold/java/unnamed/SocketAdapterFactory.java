/*
 * SocketAdapter whose support check logs and reports false, while buildSocketAdapter returns a
 * fresh AndroidSslPlatform whatever socket it gets.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public final class SocketAdapterFactory implements SocketAdapter {

    // Always reports the socket as unsupported.
    @Override // unnamed.SocketAdapter
    public final boolean isSupported(SSLSocket sslSocket) {
        boolean supported = AndroidPlatform.SUPPORTED;
        ComparisonHelper.logUnsupported();
        return false;
    }

    @Override // unnamed.SocketAdapter
    public final SslPlatform buildSocketAdapter(SSLSocket sslSocket) {
        return new AndroidSslPlatform();
    }
}
