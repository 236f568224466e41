package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.OkHttpClient;

/**
 * Shared {@link OkHttpClient} instances, created lazily, plus clients cached per timeout.
 * primary: DoH DNS client with the configured request timeout (panel, gate); timed: base of the
 * per-timeout clients (HTTP/2 preferred, used by the stream probes); default: the retrying client
 * (subtitles API).
 */
public abstract class ClientFactory {

    public static final Lazy primaryLazy;
    public static final Lazy defaultLazy;
    public static final Lazy timedLazy;
    public static final ConcurrentHashMap clientsByTimeout;

    static {
        ThreadPoolFactory ioPool = ThreadPoolFactory.DNS_CLIENT;
        Lazy primary = LazyKt.lazy(() -> ioPool.leaveTop());
        primaryLazy = primary;
        ThreadPoolFactory fastPool = ThreadPoolFactory.PROTOCOL_CLIENT;
        timedLazy = LazyKt.lazy(() -> fastPool.leaveTop());
        clientsByTimeout = new ConcurrentHashMap();
        ThreadPoolFactory cpuPool = ThreadPoolFactory.RETRYING_CLIENT;
        defaultLazy = LazyKt.lazy(() -> cpuPool.leaveTop());
    }

    public static OkHttpClient getDefault() {
        return (OkHttpClient) defaultLazy.getValue();
    }

    /**
     * Returns one client per timeout in milliseconds, cached by value. Entries are only ever added
     * here, one per distinct timeout.
     */
    public static OkHttpClient getWithTimeout(long deadline) {
        ConcurrentHashMap clients = clientsByTimeout;
        Long key = deadline;
        Object value = clients.get(key);
        if (value == null) {
            // A new client starts from the shared timed client's builder and changes only the
            // timeout.
            OkHttpClient candidate = (OkHttpClient) timedLazy.getValue();
            OkHttpClient.Builder builder = candidate.newBuilder();
            builder.connectTimeout(deadline, TimeUnit.MILLISECONDS);
            OkHttpClient client = new OkHttpClient(builder);
            // Two threads can race to build a client for the same timeout. putIfAbsent keeps the
            // first one stored, and the other caller returns that one.
            Object existing = clients.putIfAbsent(key, client);
            if (existing != null) {
                client = (OkHttpClient) existing;
            }
            value = client;
        }
        return (OkHttpClient) value;
    }
}
