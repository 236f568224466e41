/*
 * Packages a DRM session event so it can be posted as a Runnable. run passes the stored dispatcher
 * and listener to one of the dispatcher class's static helpers, chosen by the selector fixed at
 * construction.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;

public final class DrmEventRunnable implements Runnable {

    public final int eventType;

    public final DrmSessionEventListener.EventDispatcher dispatcher;

    public final DrmSessionEventListener listener;

    public DrmEventRunnable(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener, int type) {
        this.eventType = type;
        this.dispatcher = eventDispatcher;
        this.listener = drmSessionEventListener;
    }

    @Override
    public final void run() {
        // Selectors 0, 1 and 2 each have their own helper. Every other value, negative or larger,
        // uses the default one.
        switch (this.eventType) {
            case 0:
                DrmSessionEventListener.EventDispatcher.f(this.dispatcher, this.listener);
                break;
            case 1:
                DrmSessionEventListener.EventDispatcher.a(this.dispatcher, this.listener);
                break;
            case 2:
                DrmSessionEventListener.EventDispatcher.d(this.dispatcher, this.listener);
                break;
            default:
                DrmSessionEventListener.EventDispatcher.b(this.dispatcher, this.listener);
                break;
        }
    }
}
