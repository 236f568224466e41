package unnamed;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The kind picks what leaveTop builds, and every call builds a new object. Kind 7 returns false.
 * Kinds 0, 8, 9 and unknown kinds return Unit.
 */
public final class ThreadPoolFactory extends FunctionLambda implements LeaveTopProvider {
    public static final ThreadPoolFactory NOOP = new ThreadPoolFactory(0, 0);
    public static final ThreadPoolFactory SHORT_TIMEOUT_CLIENT = new ThreadPoolFactory(0, 1);
    public static final ThreadPoolFactory CACHED_POOL = new ThreadPoolFactory(0, 2);
    public static final ThreadPoolFactory DNS_CLIENT = new ThreadPoolFactory(0, 3);
    public static final ThreadPoolFactory RETRYING_CLIENT = new ThreadPoolFactory(0, 4);
    public static final ThreadPoolFactory PROTOCOL_CLIENT = new ThreadPoolFactory(0, 5);
    public static final ThreadPoolFactory DEFAULT_CLIENT = new ThreadPoolFactory(0, 6);
    public static final ThreadPoolFactory FALSE_SUPPLIER = new ThreadPoolFactory(0, 7);
    public static final ThreadPoolFactory NOOP_SECOND = new ThreadPoolFactory(0, 8);
    public static final ThreadPoolFactory NOOP_THIRD = new ThreadPoolFactory(0, 9);
    public final int kind;

    public ThreadPoolFactory(int arity, int i) {
        super(arity);
        this.kind = i;
    }

    @Override
    public final Object leaveTop() {
        UnitValue leaveTop = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
                return leaveTop;
            // Fixed short timeouts: 3 s connect and read, 5 s write.
            case 1: {
                HttpClientBuilder builder = new HttpClientBuilder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.connectTimeout(3L, timeUnit);
                builder.readTimeout(3L, timeUnit);
                builder.writeTimeout(5L, timeUnit);
                return new HttpClient(builder);
            }
            case 2:
                // A new cached pool is created on each call, with threads from
                // NamedDaemonThreadFactory.
                return Executors.newCachedThreadPool(new NamedDaemonThreadFactory(0));
            case 3: {
                HttpClientBuilder builder2 = new HttpClientBuilder();
                DnsResolver dns = DnsResolver.INSTANCE;
                builder2.applyDnsResolver();
                builder2.connectTimeout(AppConfig.requestTimeoutSeconds, TimeUnit.SECONDS);
                // Read timeout is twice the request timeout, but never below 12 s. For example, 4
                // gives 12 and 10 gives 20.
                builder2.readTimeout(Math.max(12L, AppConfig.requestTimeoutSeconds * 2L), TimeUnit.SECONDS);
                return new HttpClient(builder2);
            }
            case 4: {
                long j2 = AppConfig.requestTimeoutSeconds;
                HttpClientBuilder builder3 = new HttpClientBuilder();
                DnsResolver dns2 = DnsResolver.INSTANCE;
                builder3.applyDnsResolver();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder3.connectTimeout(j2, timeUnit);
                builder3.readTimeout(j2, timeUnit);
                // Write timeout is twice the request timeout, capped at 8 s. For example, 3 gives
                // 6 and 5 gives 8.
                builder3.writeTimeout(Closeables.coerceAtMost(j2 * 2L, 8L), timeUnit);
                builder3.retryOnFailure = true;
                builder3.followRedirects = true;
                return new HttpClient(builder3);
            }
            case 5: {
                HttpClientBuilder builder4 = new HttpClientBuilder();
                DnsResolver dns3 = DnsResolver.INSTANCE;
                builder4.applyDnsResolver();
                // Prefers HTTP/2, then falls back to 1.1 and 1.0. The list is stored as an
                // immutable copy.
                List list = ListUtils.listOf(new HttpProtocol[]{HttpProtocol.HTTP_2, HttpProtocol.HTTP_1_1, HttpProtocol.HTTP_1_0});
                // Changing the protocol list invalidates cached routes
                if (!list.equals(builder4.protocols)) {
                    builder4.cachedRoutes = null;
                }
                builder4.protocols = ListCopies.immutableCopy(list);
                // Only the connect timeout is set (7 s). Read and write keep the builder defaults.
                builder4.connectTimeout(7L, TimeUnit.SECONDS);
                builder4.retryOnFailure = true;
                builder4.followRedirects = true;
                return new HttpClient(builder4);
            }
            case 6:
                // A client with every builder default.
                return new HttpClient(new HttpClientBuilder());
            case 7:
                return false;
            default:
                return leaveTop;
        }
    }
}
