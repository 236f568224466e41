package unnamed;

import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Hosts on which the OkHttp stack failed (FallbackDataSource then goes straight to the default
 * HTTP stack for them), and the data source factory the players use.
 */
public final class HostCache {
    public static final ConcurrentHashMap.KeySetView<String, Boolean> failedHosts = ConcurrentHashMap.newKeySet();

    private HostCache() {
    }

    /**
     * OkHttp (host names resolved by DnsResolver) with the default HTTP stack as fallback, both
     * with the given connect/read timeout and User-Agent, and cross-protocol redirects allowed.
     */
    public static FallbackDataSourceFactory createDataSourceFactory(long timeoutMs, String userAgent) {
        OkHttpClient client = new OkHttpClient.Builder()
                .dns(DnsResolver.INSTANCE)
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .followRedirects(true)
                .followSslRedirects(true)
                .build();
        OkHttpDataSource.Factory okHttp = new OkHttpDataSource.Factory(client).setUserAgent(userAgent);
        DefaultHttpDataSource.Factory fallback = new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setConnectTimeoutMs((int) timeoutMs)
                .setReadTimeoutMs((int) timeoutMs)
                .setAllowCrossProtocolRedirects(true);
        return new FallbackDataSourceFactory(okHttp, fallback);
    }
}
