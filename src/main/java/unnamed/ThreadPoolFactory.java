/*
 * Shared singleton suppliers, told apart by kind, whose leaveTop builds one object per call.
 * Depending on kind this is an OkHttp client with its own timeout, DNS and retry setup, a cached
 * thread pool, a Boolean false, or Unit. Client kinds build a new client on every call, so callers
 * decide whether to keep one.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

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
    /**
     * Picks the branch in leaveTop; kinds 0, 8 and 9, and any value not listed, return Unit.
     */
    public final int kind;

    public ThreadPoolFactory(int arity, int i) {
        super(arity);
        this.kind = i;
    }

    @Override
    public final Object leaveTop() {
        Unit leaveTop = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                return leaveTop;
            case 1: {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // Fixed short timeouts with default DNS: 3 s to connect and read, 5 s to write.
                builder.connectTimeout(3L, timeUnit);
                builder.readTimeout(3L, timeUnit);
                builder.writeTimeout(5L, timeUnit);
                return new OkHttpClient(builder);
            }
            case 2:
                // Threads come from NamedDaemonThreadFactory; a cached pool starts threads on
                // demand and reuses idle ones.
                return Executors.newCachedThreadPool(new NamedDaemonThreadFactory(0));
            case 3: {
                OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
                DnsResolver dns = DnsResolver.INSTANCE;
                builder2.dns(DnsResolver.INSTANCE);
                builder2.connectTimeout(AppConfig.requestTimeoutSeconds, TimeUnit.SECONDS);
                // The read timeout is twice the configured request timeout but at least 12 s; e.g.
                // 5 s gives max(12, 10) = 12 and 10 s gives 20.
                builder2.readTimeout(Math.max(12L, AppConfig.requestTimeoutSeconds * 2L), TimeUnit.SECONDS);
                return new OkHttpClient(builder2);
            }
            case 4: {
                long j2 = AppConfig.requestTimeoutSeconds;
                OkHttpClient.Builder builder3 = new OkHttpClient.Builder();
                DnsResolver dns2 = DnsResolver.INSTANCE;
                builder3.dns(DnsResolver.INSTANCE);
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder3.connectTimeout(j2, timeUnit);
                builder3.readTimeout(j2, timeUnit);
                // The write timeout is twice the request timeout, capped at 8 s; e.g. 3 s gives 6
                // and 5 s gives min(10, 8) = 8.
                builder3.writeTimeout(RangesKt.coerceAtMost(j2 * 2L, 8L), timeUnit);
                builder3.retryOnConnectionFailure(true);
                builder3.followRedirects(true);
                return new OkHttpClient(builder3);
            }
            case 5: {
                OkHttpClient.Builder builder4 = new OkHttpClient.Builder();
                DnsResolver dns3 = DnsResolver.INSTANCE;
                builder4.dns(DnsResolver.INSTANCE);
                // Prefers HTTP/2, then falls back to 1.1 (OkHttp refuses http/1.0 in this list).
                // The builder stores the list as an immutable copy.
                List list = CollectionsKt.listOf(new Protocol[]{Protocol.HTTP_2, Protocol.HTTP_1_1});
                // Changing the protocol list invalidates cached routes
                builder4.protocols(list);
                // Only the connect timeout is set here, to 7 s; read and write keep the builder's
                // defaults.
                builder4.connectTimeout(7L, TimeUnit.SECONDS);
                builder4.retryOnConnectionFailure(true);
                builder4.followRedirects(true);
                return new OkHttpClient(builder4);
            }
            case 6:
                // Plain client with every builder default.
                return new OkHttpClient(new OkHttpClient.Builder());
            case 7:
                // Returns a boxed Boolean false rather than Unit.
                return false;
            default:
                return leaveTop;
        }
    }
}
