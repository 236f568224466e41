package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

import coil.memory.MemoryCache;

/**
 * A bitmap cache keyed like coil's memory cache (the shape of coil's internal strong/weak cache
 * interface): CompatHolder is the "no cache" (kind 0) and the sized-store forms.
 */
public interface ImageCache {
    MemoryCache.Value get(MemoryCache.Key key);

    void set(MemoryCache.Key key, Bitmap bitmap, Map extras);
}
