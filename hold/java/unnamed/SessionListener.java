package unnamed;

/**
 * The default onSessionSettings only checks that its arguments are non-null. Subclasses must
 * implement onStream.
 */
public abstract class SessionListener {
    public static final NoOpSessionListener DEFAULT = new NoOpSessionListener();

    public void onSessionSettings(MultiplexedConnection connection, SessionSettings sessionSettings) {
        RuntimeChecks.checkNotNullParameter("connection", connection);
        RuntimeChecks.checkNotNullParameter("settings", sessionSettings);
    }

    public abstract void onStream(MultiplexedStream stream);
}
