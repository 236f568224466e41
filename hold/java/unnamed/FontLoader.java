/*
 * Resolves a typeface for a request, first from a shared keyed store and otherwise by querying for
 * font entries and building a typeface from them. Every outcome is wrapped in a FontFetchResult
 * that holds either a typeface or a numeric code. The static block sets up a worker executor whose
 * thread is named fonts-androidx, a request queue and the typeface store, but loadFont reads only
 * the store. A typeface built successfully is stored under the caller's key, so a later call with
 * the same key returns it without querying.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
    public static final Object lock = new Object();
    public static final ThreadPoolExecutor fontExecutor;
    public static final WaitingRequests requestQueue;
    public static final zr typefaceCache;

    static {
        NamedThreadFactory factory = new NamedThreadFactory();
        factory.name = "fonts-androidx";
        factory.priority = 10;
        // With a core size of 0 and a maximum of 1, at most one worker thread runs, and the
        // unbounded deque holds any further tasks. The worker exits after 10 seconds without work.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), factory);
        executor.allowCoreThreadTimeOut(true);
        fontExecutor = executor;
        requestQueue = new WaitingRequests(0);
        typefaceCache = new zr(16);
    }

    public static FontFetchResult loadFont(String cacheKey, Context context, ba request, int requestedStyle) {
        zr cache = typefaceCache;
        Typeface cached = (Typeface) cache.g(cacheKey);
        FontEntry[] fontInfos;

        if (cached != null) {
            return new FontFetchResult(cached);
        }

        int loadResultCode;
        try {
            ProviderResult providerResult = Wz.x(context, request);
            int statusCode = providerResult.status;
            fontInfos = (FontEntry[]) providerResult.data;
            // Status 0 means entries came back. The first entry with a non-zero code decides the
            // result, and negative codes collapse to -3, so entry codes {0, 2, -1} give 2 and {0,
            // -5} give -3. A null or empty entry array gives 1.
            if (statusCode == 0) {
                int merged = 0;
                if (fontInfos != null && fontInfos.length != 0) {
                    for (FontEntry info : fontInfos) {
                        int code = info.resultCode;
                        if (code != 0) {
                            if (code < 0) {
                                merged = -3;
                            } else {
                                merged = code;
                            }
                            break;
                        }
                    }
                    loadResultCode = merged;
                } else {
                    loadResultCode = 1;
                }
            } else {
                // Any non-zero status maps to -2 when it is 1 and to -3 otherwise.
                loadResultCode = statusCode == 1 ? -2 : -3;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package becomes code -1 and is not stored.
            return new FontFetchResult(-1);
        }

        if (loadResultCode != 0) {
            return new FontFetchResult(loadResultCode);
        }

        // This is reached only when every entry reported 0. A null typeface becomes -3 and is not
        // stored, so the next call with this key queries again.
        Typeface typeface = lJ.a.u(context, fontInfos, requestedStyle);
        if (typeface != null) {
            cache.k(cacheKey, typeface);
            return new FontFetchResult(typeface);
        }

        return new FontFetchResult(-3);
    }
}
