package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class k2 implements SslPlatform {
    @Override
    public final boolean isSupported(SSLSocket sslSocket) {
        return SSLSockets.isSupportedSocket(sslSocket);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        // getApplicationProtocol gives null before negotiation and an empty string when no
        // protocol was agreed. Both are returned as null.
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
    public final void setProtocols(SSLSocket sslSocket, String hostname, List protocols) {
        try {
            qo.q("protocols", protocols);
            try {
                I0.r(sslSocket);
                SSLParameters sslParameters = sslSocket.getSSLParameters();
                ProtocolHolder protocolHolder = ProtocolHolder.INSTANCE;
                sslParameters.setApplicationProtocols((String[]) SortKey.getProtocolNames(protocols).toArray(new String[0]));
                sslSocket.setSSLParameters(sslParameters);
                return;
            } catch (IllegalArgumentException e) {
                throw new IOException("Android internal error", e);
            }
        } catch (Throwable thrown) {
            // Rethrown unchanged. The method declares no checked exceptions, so sneakyThrow passes
            // them through.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean isSupportedSdk() {
        ProtocolHolder protocolHolder = ProtocolHolder.INSTANCE;
        // Requires API 29, where SSLSockets and SSLSocket's application-protocol methods exist.
        return SortKey.isAvailable() && Build.VERSION.SDK_INT >= 29;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
