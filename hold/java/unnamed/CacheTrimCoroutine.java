/*
 * Runs, as a coroutine body, one maintenance pass over a DiskCache's journal while holding the
 * cache's monitor. It flushes the journal, then compacts it once 2000 or more operations have
 * built up. invoke goes through create, which builds a fresh instance bound to the same cache, and
 * then runs invokeSuspend. IO failures are not thrown: they set flags on the cache, and a failed
 * compaction also replaces the journal writer with a wrapped DiscardingSink.
 */
package unnamed;

import java.io.IOException;

public final class CacheTrimCoroutine extends SuspendLambda2 implements SuspendFunction2 {

    public final DiskCache owner;

    public CacheTrimCoroutine(DiskCache diskCache, Continuation2 continuation) {
        super(2, continuation);
        this.owner = diskCache;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CacheTrimCoroutine) create((CoroutineScope2) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new CacheTrimCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        RuntimeHelpers.throwIfFailure(obj);
        DiskCache diskCache = this.owner;
        // Locks on the cache instance itself, so the flag checks and journal work cannot
        // interleave with other code that synchronizes on the same cache.
        synchronized (diskCache) {
            // An uninitialized or closed cache is left untouched, and the pass still returns Unit.
            if (diskCache.initialized && !diskCache.closed) {
                try {
                    diskCache.flushJournal();
                } catch (IOException unused) {
                    diskCache.journalFailed = true;
                }
                try {
                    // Compaction starts only at 2000 operations, so smaller journals are just
                    // flushed.
                    if (diskCache.operationCount >= 2000) {
                        diskCache.compactJournal();
                    }
                } catch (IOException unused2) {
                    diskCache.compactFailed = true;
                    diskCache.journalWriter = RuntimeHelpers.wrapSink(new DiscardingSink());
                }
            }
            return UnitValue.INSTANCE;
        }
    }
}
