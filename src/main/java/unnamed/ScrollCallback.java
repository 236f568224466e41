package unnamed;

/** What ScrollIdleListener calls once a scroll that moved comes to rest. */
public interface ScrollCallback {
    void onIdle();
}
