/*
 * Wraps an emoji metadata loader callback and shuts down the given executor once loading ends,
 * whether it loaded or failed. Each method forwards to the delegate first. The finally block calls
 * shutdown even if the delegate throws, so the executor stops accepting tasks after a single
 * result.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import java.util.concurrent.ThreadPoolExecutor;

public final class ShutdownOnCompleteCallback extends EmojiCompat.MetadataRepoLoaderCallback {
    public final EmojiCompat.MetadataRepoLoaderCallback delegate;
    public final ThreadPoolExecutor executor;

    public ShutdownOnCompleteCallback(EmojiCompat.MetadataRepoLoaderCallback delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override // unnamed.AppUtils2
    public final void onLoaded(MetadataRepo navigator) {
        try {
            this.delegate.onLoaded(navigator);
        } finally {
            this.executor.shutdown();
        }
    }

    @Override // unnamed.AppUtils2
    public final void onFailed(Throwable th) {
        try {
            this.delegate.onFailed(th);
        } finally {
            this.executor.shutdown();
        }
    }
}
