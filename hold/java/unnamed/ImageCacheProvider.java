/*
 * Builds one of two image caches, chosen by the mode set in the constructor. Mode 0 builds a new
 * memory-backed ImageCache on each call, sized from the device's memory class. Every other mode
 * returns a single disk cache kept in the static ThemeColors.settings field. That field is created
 * on first use under ThemeColors.lock, so concurrent callers all get the same instance.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/** Lazily creates the in-memory cache (mode 0) or the shared disk cache (any other mode). */
public final class ImageCacheProvider extends FunctionLambda implements LeaveTopProvider {
    public final ImageLoaderBuilder contextSource;
    public final int mode;

    public ImageCacheProvider(ImageLoaderBuilder contextSource, int mode) {
        super(0);
        this.mode = mode;
        this.contextSource = contextSource;
    }

    @Override
    public final Object leaveTop() {
        // Only mode 0 takes the memory branch; the default label catches every other value, even
        // though it is written first.
        switch(this.mode) {
            default: {
                Cache lruCache;
                // The null check and the assignment sit inside one synchronized block, so two
                // threads cannot each build a disk cache and overwrite the shared field.
                synchronized (ThemeColors.lock) {
                    lruCache = ThemeColors.settings;
                    if (lruCache == null) {
                        CacheBuilder builder = new CacheBuilder();
                        builder.evictionPolicy = EvictionPolicies.LEAST_RECENTLY_USED;
                        builder.diskSizeFraction = 0.02;
                        // The size bounds are 10 MiB and 250 MiB, written as byte counts.
                        builder.minSize = 10*1024*1024;
                        builder.maxSize = 250*1024*1024;
                        builder.encryptor = CacheDefaults.DEFAULT_ENCRYPTOR;
                        // The cache lives in a subdirectory named CacheDirectory.DEFAULT_NAME,
                        // inside the image cache directory that ensureDirectory returns.
                        File imageCacheDirectory = FileUtils.ensureDirectory(ImageUtils.getCacheDirectory((Context) this.contextSource.context));
                        String imageCacheDirectoryName = CacheDirectory.DEFAULT_NAME;
                        builder.directory = SortKey.toDirectory(new File(imageCacheDirectory, imageCacheDirectoryName));
                        lruCache = builder.build();
                        ThemeColors.settings = lruCache;
                    }
                }
                return lruCache;
            }
            case 0: {
                MemoryStore memoryStore;
                MemoryInfo memoryInfo = new MemoryInfo((Context) this.contextSource.context);
                // memory settings
                MemoryStrategy memoryStrategy = memoryInfo.isLowMemory ? (MemoryStrategy)(new NoEvictionStrategy()) : (MemoryStrategy)(new SortKey(5));
                // If the store is disabled or the fraction is zero or less, no byte budget is
                // computed and the count-based CompatHolder is used.
                if (memoryInfo.isEnabled && memoryInfo.fraction > 0.0) {
                    Bitmap.Config[] configs = ImageUtils.supportedConfigs;
                    // This value of 256 stays in place when the ActivityManager lookup throws,
                    // because the catch below is empty.
                    int memoryClass = 256;

                    try {
                        Object service = SystemServices.getSystemService((Context) this.contextSource.context, ActivityManager.class);
                        NullChecks.checkNotNull(service);
                        ActivityManager activityManager = (ActivityManager) service;
                        // large-heap apps get the large memory class
                        memoryClass = (((Context) this.contextSource.context).getApplicationInfo().flags & 1048576) != 0 ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass();
                    } catch (Exception e) {
                    }

                    // The budget is the fraction of the memory class, given in MiB, turned into
                    // bytes; for example 0.25 × 256 × 1024 × 1024 = 67108864. If the product
                    // rounds to zero, the CompatHolder fallback is used.
                    int bytes = (int) (memoryInfo.fraction * (double) memoryClass * (double) 1024 * (double) 1024);
                    memoryStore = (MemoryStore) (bytes > 0 ? new SizedCache(bytes, memoryStrategy) : new CompatHolder(18, memoryStrategy));
                } else {
                    memoryStore = new CompatHolder(18, memoryStrategy);
                }

                // The same strategy object goes to both the store and the ImageCache.
                return new ImageCache(memoryStore, memoryStrategy);
            }
        }
    }
}
