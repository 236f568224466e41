package unnamed;

import java.lang.ref.WeakReference;

/**
 * Network state for an image loader: whether a network is available, kept while the loader is
 * alive; once it is gone, notifyListeners stops the watcher.
 */
public final class NetworkStateHolder {
    public final WeakReference listenerRef;
    public boolean networkAvailable = true;
    public NetworkMonitor monitor;

    public NetworkStateHolder(Object listener) {
        this.listenerRef = new WeakReference(listener);
    }

    public synchronized void notifyListeners() {
        NetworkMonitor current = monitor;
        monitor = null;
        if (current != null) {
            current.shutdown();
        }
    }
}
