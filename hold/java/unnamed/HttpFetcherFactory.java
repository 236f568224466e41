/*
 * Factory that builds an HttpFetcher for http and https Uris, passing on the two lazy dependencies
 * and the cache flag, and returns null for any other scheme.
 */
package unnamed;

import android.net.Uri;

public final class HttpFetcherFactory implements FetcherFactory {
    public final boolean allowCache;
    public final LazyValue fallback;
    public final LazyValue upstream;

    public HttpFetcherFactory(LazyValue lazy, LazyHolder lazyHolder, boolean z) {
        this.upstream = lazy;
        this.fallback = lazyHolder;
        this.allowCache = z;
    }

    @Override
    public final ValueResolver create(Object obj, ImageOptions imageOptions) {
        // The cast assumes callers pass only Uri objects; any other type throws
        // ClassCastException.
        Uri uri = (Uri) obj;
        if (!RuntimeChecks.areEqual(uri.getScheme(), "http") && !RuntimeChecks.areEqual(uri.getScheme(), "https")) {
            return null;
        }
        return new HttpFetcher(uri.toString(), imageOptions, this.upstream, this.fallback, this.allowCache);
    }
}
