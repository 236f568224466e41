/*
 * Resolves hostnames for OkHttp, sending public names to DNS-over-HTTPS endpoints and all others
 * to the system resolver. IP literals, names without a dot and names with the listed local
 * suffixes go straight to InetAddress.getAllByName. For other names it first checks a shared
 * per-host cache of address lists with expiry times. If no back-off is active, it races A queries
 * and then AAAA queries across the configured endpoints and caches the winning answer for its TTL.
 * When neither round answers, it falls back to the system resolver, and a failure not flagged as a
 * network failure starts a 60-second back-off shared by all hosts.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.Dns;

public final class DnsResolver implements Dns {
    /**
     * Keyed by lowercase hostname. Entries are never removed here; one is only overwritten when a
     * new answer arrives after it has expired.
     */
    public static final ConcurrentHashMap cache;
    /**
     * Default URL templates, each taking a name and a record type. AppConfig.dohServers replaces
     * them whenever it is non-null.
     */
    public static final List dohServers;
    public static final DnsResolver INSTANCE = new DnsResolver();
    public static final Lazy primaryClient = LazyKt.lazy(() -> ThreadPoolFactory.SHORT_TIMEOUT_CLIENT.leaveTop());
    /**
     * Executor that runs the parallel query tasks, created on first use.
     */
    public static final Lazy secondaryClient = LazyKt.lazy(() -> ThreadPoolFactory.CACHED_POOL.leaveTop());
    /**
     * Epoch milliseconds before which no new remote query starts. It is shared by every host and
     * reset to 0 after any successful answer.
     */
    public static volatile long nextQueryAllowedAt = 0;

    static {
        List dotList = CollectionsKt.listOf("https://1.1.1.1/dns-query?name=%s&type=%s", "https://8.8.8.8/resolve?name=%s&type=%s", "https://1.0.0.1/dns-query?name=%s&type=%s", "https://8.8.4.4/resolve?name=%s&type=%s");
        dohServers = dotList;
        cache = new ConcurrentHashMap();

    }

    public static boolean isIpAddress(String host) {
        if (StringsKt.contains(host, ':', false)) {
            return true;
        }
        for (int start = 0; start < host.length(); start++) {
            char charAt = host.charAt(start);
            if (!Character.isDigit(charAt) && charAt != '.') {
                return false;
            }
        }
        return true;
    }

    @Override
    public final List lookup(String h) {
        Intrinsics.checkNotNullParameter(h, "hostname");
        if (isIpAddress(h)) {
            try {
                InetAddress[] lookupIp = InetAddress.getAllByName(h);
                Intrinsics.checkNotNullExpressionValue(lookupIp, "getAllByName(hostname)");
                return ArraysKt.toList(lookupIp);
            } catch (NullPointerException nullerror) {
                UnknownHostException unknownServiceException = new UnknownHostException("Broken system behaviour for dns lookup of " + h);
                unknownServiceException.initCause(nullerror);
                throw sneakyThrow(unknownServiceException);
            } catch (UnknownHostException unknownHost) {
                throw sneakyThrow(unknownHost);
            }
        } else {
            String lowercaseHost = h.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowercaseHost, "toLowerCase(...)");
            // Only dotted names outside the listed local suffixes take the remote path. For
            // example, printer.lan and localhost both go to the system resolver.
            if (StringsKt.contains(lowercaseHost, '.', false) && !StringsKt.endsWith(lowercaseHost, ".local", false) && !StringsKt.endsWith(lowercaseHost, ".lan", false) && !StringsKt.endsWith(lowercaseHost, ".localdomain", false) && !StringsKt.endsWith(lowercaseHost, ".home", false) && !StringsKt.endsWith(lowercaseHost, ".internal", false)) {
                long currentTimeMillis = System.currentTimeMillis();
                AddressList cached = (AddressList) cache.get(lowercaseHost);
                List list = null;
                // An entry counts only while its expiry is still in the future. An expired entry
                // is treated as a miss but stays in the map until it is replaced.
                boolean isFresh = cached != null && cached.cacheTime > currentTimeMillis;
                AddressList fresh = isFresh ? cached : null;
                if (fresh != null) {
                    list = fresh.addresses;
                } else if (currentTimeMillis >= nextQueryAllowedAt) {
                    // Passed to every query task. If it reads true after both rounds fail, no
                    // back-off is set.
                    AtomicBoolean networkFailed = new AtomicBoolean(false);
                    Pair fetchRequest = null;

                    // AAAA is tried only when the A round produced no result.
                    for (String qtype : CollectionsKt.listOf("A", "AAAA")) {
                        List dohServers2 = AppConfig.dohServers != null ? AppConfig.dohServers : dohServers;
                        ArrayList tasks = new ArrayList(CollectionsKt.collectionSizeOrDefault(dohServers2, 10));
                        Iterator iterator = dohServers2.iterator();
                        while (iterator.hasNext()) {
                            tasks.add(new DohQuery((String) iterator.next(), lowercaseHost, qtype, networkFailed));
                        }
                        try {
                            Lazy multiClientLazy = secondaryClient;
                            Object value = multiClientLazy.getValue();
                            Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
                            // invokeAny returns the result of the first task to finish without
                            // throwing and cancels the rest. Any exception, including every task
                            // failing or the 5-second timeout, leaves fetchRequest null.
                            fetchRequest = (Pair) ((ExecutorService) value).invokeAny(tasks, 5L, TimeUnit.SECONDS);
                        } catch (Exception ignored) {
                        }
                        if (fetchRequest != null) {
                            break;
                        }
                    }

                    if (fetchRequest != null) {
                        ConcurrentHashMap mapCache = cache;
                        List result = (List) fetchRequest.getFirst();
                        currentTimeMillis = System.currentTimeMillis();
                        // The pair's second value is a TTL in seconds, so a TTL of 300 read at
                        // time T keeps the list until T + 300000 ms.
                        long ttl = ((Number) fetchRequest.getSecond()).longValue() * 1000;
                        mapCache.put(lowercaseHost, new AddressList(result, currentTimeMillis + ttl));
                        nextQueryAllowedAt = 0L;
                        list = (List) fetchRequest.getFirst();
                    } else if (!networkFailed.get()) {
                        nextQueryAllowedAt = System.currentTimeMillis() + 60000;
                    }
                }

                // list is null after a miss during back-off, or when both rounds failed.
                if (list != null) {
                    return list;
                }
                try {
                    InetAddress[] lookupIp = InetAddress.getAllByName(h);
                    Intrinsics.checkNotNullExpressionValue(lookupIp, "getAllByName(hostname)");
                    return ArraysKt.toList(lookupIp);
                } catch (NullPointerException nullerror) {
                    UnknownHostException unknownServiceException = new UnknownHostException("Broken system behaviour for dns lookup of " + h);
                    unknownServiceException.initCause(nullerror);
                    throw sneakyThrow(unknownServiceException);
                } catch (UnknownHostException unknownHost) {
                    throw sneakyThrow(unknownHost);
                }
            } else {
                try {
                    InetAddress[] lookupIp = InetAddress.getAllByName(h);
                    Intrinsics.checkNotNullExpressionValue(lookupIp, "getAllByName(hostname)");
                    return ArraysKt.toList(lookupIp);
                } catch (NullPointerException nullerror) {
                    UnknownHostException unknownServiceException = new UnknownHostException("Broken system behaviour for dns lookup of " + h);
                    unknownServiceException.initCause(nullerror);
                    throw sneakyThrow(unknownServiceException);
                } catch (UnknownHostException unknownHost) {
                    throw sneakyThrow(unknownHost);
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
