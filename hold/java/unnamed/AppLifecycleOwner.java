/*
 * Counts resumed activities and reacts only when the count goes from zero to one. The very first
 * time, it passes Request2.ON_RESUME to the registry and clears isFirstResume. On each later
 * zero-to-one step, it removes delayedPauseRunnable from handler instead. getSource exposes that
 * same registry to callers.
 */
package unnamed;

import android.os.Handler;

public final class AppLifecycleOwner implements ValueSupplier {
    public static final AppLifecycleOwner INSTANCE = new AppLifecycleOwner();
    public final Ap registry = new Ap(this);
    public int startedCount = 0;
    public int resumedCount = 0;
    public boolean isFirstResume = true;
    public boolean isFirstStart = true;
    public Handler handler;
    public final IndexedRunnable delayedPauseRunnable = new IndexedRunnable(29, this);
    public final CompatHolder initializationRunnable = new CompatHolder(29, this);

    public final void onActivityResumed() {
        int resumedCount = this.resumedCount + 1;
        this.resumedCount = resumedCount;
        // Only the step to exactly one resumed activity does anything; further resumes just raise
        // the count.
        if(resumedCount == 1) {
            if(this.isFirstResume) {
                this.registry.f(Request2.ON_RESUME);
                this.isFirstResume = false;
                return;
            }
            else {
                // handler is dereferenced here, so it must be set before any resume after the
                // first.
                Handler handler = this.handler;
                qo.n(handler);
                handler.removeCallbacks(this.delayedPauseRunnable);
            }
        }
    }

    @Override
    public final ObserverRegistry getSource() {
        return this.registry;
    }
}
