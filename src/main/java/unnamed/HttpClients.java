package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.OkHttpClient;

/**
 * The shared OkHttp client for the panel (player_api.php) and downloads: DoH DNS, connect
 * timeout = request timeout, read timeout max(12 s, twice that) (ThreadPoolFactory.DNS_CLIENT).
 * Built when HttpClients is first used.
 */
public final class HttpClients {
    public static final Lazy<OkHttpClient> SHARED = LazyKt.lazy(() -> (OkHttpClient) ThreadPoolFactory.DNS_CLIENT.leaveTop());

    public static final OkHttpClient client = SHARED.getValue();

    private HttpClients() {
    }
}
