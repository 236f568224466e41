/*
 * An OkHttp SocketAdapter built on Android's SSLSockets API. It matches sockets that API supports,
 * enables session tickets, sets the ALPN protocol list on the socket and reads back the negotiated
 * protocol. It reports itself supported only on Android at API level 29 or higher.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.platform.Platform;
import okhttp3.internal.platform.android.SocketAdapter;

public final class k2 implements SocketAdapter {
    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        return SSLSockets.isSupportedSocket(sslSocket);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        // A null protocol and an empty string both mean none was negotiated, and both return null.
        String protocol = sslSocket.getApplicationProtocol();
        boolean empty = false;
        if (protocol == null) {
            return null;
        }
        CharSequence charSequence = (CharSequence) protocol;
        if (charSequence.length() == 0) {
            empty = true;
        }
        if (empty) {
            return null;
        }
        return protocol;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) {
        try {
            Intrinsics.checkNotNullParameter(protocols, "protocols");
            try {
                // An IllegalArgumentException from these calls becomes an IOException, so callers
                // handle it as a connection failure.
                SSLSockets.setUseSessionTickets(sslSocket, true);
                SSLParameters sslParameters = sslSocket.getSSLParameters();
                Platform.Companion protocolHolder = Platform.Companion;
                // alpnProtocolNames turns the protocol list into name strings. The parameters are
                // read, edited and written back with setSSLParameters so the new list takes
                // effect.
                sslParameters.setApplicationProtocols((String[]) protocolHolder.alpnProtocolNames(protocols).toArray(new String[0]));
                sslSocket.setSSLParameters(sslParameters);
                return;
            } catch (IllegalArgumentException e) {
                throw new IOException("Android internal error", e);
            }
        } catch (Throwable thrown) {
            // Any throwable, including the IOException above, leaves through sneakyThrow because
            // this method declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean isSupported() {
        Platform.Companion protocolHolder = Platform.Companion;
        return protocolHolder.isAndroid() && Build.VERSION.SDK_INT >= 29;
    }

    // SocketAdapter's Kotlin defaults (no trust manager, no socket factory match), as OkHttp's own adapter has them.
    @Override
    public final X509TrustManager trustManager(SSLSocketFactory sslSocketFactory) {
        return SocketAdapter.DefaultImpls.trustManager(this, sslSocketFactory);
    }

    @Override
    public final boolean matchesSocketFactory(SSLSocketFactory sslSocketFactory) {
        return SocketAdapter.DefaultImpls.matchesSocketFactory(this, sslSocketFactory);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
