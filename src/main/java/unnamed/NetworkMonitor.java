package unnamed;

/**
 * Watches whether some network with internet is available.
 */
public interface NetworkMonitor {
    boolean isNetworkAvailable();

    /** Stops watching. */
    void shutdown();
}
