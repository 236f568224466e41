/*
 * Takes a LoadErrorHandlingPolicy and a long, and returns without using either.
 */
package unnamed;

import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public abstract class LoadErrorPolicyHelper
{
    public static void ignoreLoadError(final LoadErrorHandlingPolicy loadErrorHandlingPolicy, final long n) {
    }
}
