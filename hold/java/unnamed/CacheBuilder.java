/*
 * Collects disk-cache settings and builds a DiskCache whose size comes from the directory's volume
 * when a positive fraction is set. build needs directory set first, otherwise it throws
 * IllegalStateException.
 */
package unnamed;

import android.os.StatFs;

import java.io.File;

public final class CacheBuilder
{
    public CacheDirectory directory;
    public double diskSizeFraction;
    public CoroutineContext encryptor;
    public EvictionPolicy evictionPolicy;
    public long maxSize;
    public long minSize;
    
    public final DiskCache build() {
        final CacheDirectory directory = this.directory;
        // Stays 0 when diskSizeFraction is zero or negative, so the cache is then built with size
        // 0 and minSize is not used.
        long clamp = 0L;
        if (directory != null) {
            final double diskSizeFraction = this.diskSizeFraction;
            long minSize = this.minSize;
            if (diskSizeFraction > 0.0) {
                // Size the cache as a fraction of the volume, kept within [minSize, maxSize]
                try {
                    final File file = directory.toFile();
                    // The directory is created first so that StatFs can query its path; the mkdir
                    // result is not checked.
                    file.mkdir();
                    final String absolutePath = file.getAbsolutePath();
                    final StatFs statFs = new StatFs(absolutePath);
                    // Total volume bytes times the fraction, then clamped: 0.02 of 10,000 blocks
                    // of 4096 bytes gives 819,200.
                    clamp = (long)(diskSizeFraction * statFs.getBlockCountLong() * statFs.getBlockSizeLong());
                    minSize = Closeables.clamp(clamp, minSize, this.maxSize);
                }
                catch (Exception ex) {
                    // Any failure while probing the volume falls back to minSize alone.
                    minSize = this.minSize;
                }
                clamp = minSize;
            }
            return new DiskCache(clamp, this.encryptor, this.evictionPolicy, directory);
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("directory == null");
        throw new IllegalStateException(sb.toString().toString());
    }
}
