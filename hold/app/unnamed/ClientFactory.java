package unnamed;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.TimeUnit;

/**
 * Shared {@link HttpClient} instances, created lazily, plus clients cached per timeout.
 */
public abstract class ClientFactory {

    public static final LazyHolder primaryLazy;
    public static final LazyHolder defaultLazy;
    public static final LazyHolder timedLazy;
    public static final ConcurrentHashMap clientsByTimeout;

    static {
        ThreadPoolFactory ioPool = ThreadPoolFactory.IO_POOL;
        LazyHolder primary = new LazyHolder(ioPool);
        primaryLazy = primary;
        ThreadPoolFactory fastPool = ThreadPoolFactory.FAST_POOL;
        timedLazy = new LazyHolder(fastPool);
        clientsByTimeout = new ConcurrentHashMap();
        ThreadPoolFactory cpuPool = ThreadPoolFactory.CPU_POOL;
        defaultLazy = new LazyHolder(cpuPool);
    }

    public static HttpClient getDefault() {
        return (HttpClient) defaultLazy.getValue();
    }

    /**
     * Returns one client per timeout in milliseconds, cached by value. Entries are only ever added
     * here, one per distinct timeout.
     */
    public static HttpClient getWithTimeout(long deadline) {
        ConcurrentHashMap clients = clientsByTimeout;
        Long key = deadline;
        Object value = clients.get(key);
        if (value == null) {
            // A new client starts from the shared timed client's builder and changes only the
            // timeout.
            HttpClient candidate = (HttpClient) timedLazy.getValue();
            HttpClientBuilder builder = candidate.newBuilder();
            builder.setTimeout(deadline, TimeUnit.MILLISECONDS);
            HttpClient client = new HttpClient(builder);
            // Two threads can race to build a client for the same timeout. putIfAbsent keeps the
            // first one stored, and the other caller returns that one.
            Object existing = clients.putIfAbsent(key, client);
            if (existing != null) {
                client = (HttpClient) existing;
            }
            value = client;
        }
        return (HttpClient) value;
    }
}
