/*
 * Serves media over HTTP by trying an OkHttp-based source first and falling back to a default HTTP
 * source. The fallback is used when OkHttp fails with an error that is not a plain network
 * failure. A host whose fallback open succeeds is added to the shared HostCache.failedHosts set,
 * so later opens for that host go straight to the default source. activeSource records which
 * source opened. read, getUri, headers and close all delegate to it, so open must come before
 * read.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.datasource.okhttp.OkHttpDataSource;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

public final class FallbackDataSource implements DataSource {
    public final HttpDataSource okHttpSource;
    public final HttpDataSource defaultSource;
    /**
     * Null before open and after close.
     */
    public HttpDataSource activeSource;

    public FallbackDataSource(OkHttpDataSource okHttpSource, DefaultHttpDataSource defaultSource) {
        this.okHttpSource = okHttpSource;
        this.defaultSource = defaultSource;
    }

    @Override
    public final void addTransferListener(TransferListener listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        // The listener goes to both sources because either one may end up serving the data.
        this.okHttpSource.addTransferListener(listener);
        this.defaultSource.addTransferListener(listener);
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
        String string = dataSpec.uri.getHost();
        // A URI without a host uses an empty key. This class never adds an empty key to the cache,
        // so such URIs are tried with OkHttp first.
        if (string == null) {
            string = "";
        }

        String host = string;
        HttpDataSource httpDataSource;
        if (HostCache.failedHosts.contains(host)) {
            httpDataSource = this.defaultSource;
            this.activeSource = httpDataSource;
            return httpDataSource.open(dataSpec);
        } else {
            httpDataSource = this.okHttpSource;
            this.activeSource = httpDataSource;

            try {
                return httpDataSource.open(dataSpec);
            } catch (IOException okErr) {
                try {
                    // The failed OkHttp source is closed before falling back. A failure during
                    // close is handed to AppUtils.wrapFailure and does not stop the fallback.
                    httpDataSource.close();
                } catch (Throwable closeError) {
                    AppUtils.wrapFailure(closeError);
                }

                ConcurrentHashMap.KeySetView failedHosts = HostCache.failedHosts;
                // plain network failures are rethrown; anything else is retried with the default source
                boolean networkError = false;
                // An interrupted transfer that is not a timeout is rethrown immediately. A
                // SocketTimeoutException continues into the scan below, where it is itself a
                // listed type and so is rethrown as well.
                if (!(okErr instanceof InterruptedIOException) || okErr instanceof SocketTimeoutException) {
                    Throwable cur = okErr;
                    int depth = 0;

                    // Up to eight levels of causes are scanned. A bad HTTP status, a blocked
                    // cleartext request, DNS, connect, route or timeout failures are rethrown
                    // unchanged: there is no fallback and the host is not cached.
                    while (cur != null && depth++ < 8) {
                        if (!((cur instanceof HttpDataSource.InvalidResponseCodeException)
                                || (cur instanceof HttpDataSource.CleartextNotPermittedException)
                                || (cur instanceof UnknownHostException)
                                || (cur instanceof ConnectException)
                                || (cur instanceof NoRouteToHostException)
                                || (cur instanceof SocketTimeoutException))) {
                            cur = cur.getCause();
                        } else {
                            networkError = true;
                            break;
                        }
                    }

                    if (networkError) {
                        throw okErr;
                    }

                    // activeSource switches before the default open. If that open throws, the
                    // exception propagates, the default remains active, and the host is not
                    // cached.
                    this.activeSource = this.defaultSource;
                    long result = this.defaultSource.open(dataSpec);
                    if (host.length() > 0) {
                        failedHosts.add(host);
                    }

                    return result;
                } else {
                    throw okErr;
                }
            }
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(buffer, "buffer");
        DataSource active = this.activeSource;
        if (active == null) {
            // Reading without a successful open fails here instead of with a null dereference.
            throw new IllegalStateException("read before open");
        } else {
            return active.read(buffer, offset, readLength);
        }
    }

    @Override
    public final Uri getUri() {
        DataSource active = this.activeSource;
        return active != null ? active.getUri() : null;
    }

    @Override
    public final Map<String, List<String>> getResponseHeaders() {
        DataSource active = this.activeSource;
        Map headers = active != null ? active.getResponseHeaders() : null;
        // An empty map is returned when nothing is open or the source reports no headers.
        return headers == null ? java.util.Collections.emptyMap() : headers;
    }

    @Override
    public final void close() throws IOException {
        DataSource active = this.activeSource;
        // The field is cleared before closing, so a close that throws still leaves this wrapper in
        // the unopened state.
        this.activeSource = null;
        if (active != null) {
            active.close();
        }
    }
}
