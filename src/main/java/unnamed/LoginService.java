package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Logs in to the panel trying the servers in the order given until one accepts the line.
 */
public final class LoginService {
    private LoginService() {
    }

    /** One server tried: whether it answered, and how long it took. */
    public static final class Attempt {
        public final String host;
        public final boolean ok;
        public final long latencyMs;

        public Attempt(String host, boolean ok, long latencyMs) {
            this.host = host;
            this.ok = ok;
            this.latencyMs = latencyMs;
        }
    }

    /**
     * Returns the first server whose panel accepts the login, with the line's expiry. The
     * callback hears of every server tried. A refusal by the panel (LoginException: wrong
     * credentials or inactive line) ends the search at once, since every server serves the same
     * lines; other failures move on to the next server, and the last one is thrown when none is
     * left.
     */
    public static ServerConnection login(List servers, String user, String password, String userAgent, Function1 onAttempt) throws Exception {
        Exception last = null;
        for (Object item : servers) {
            String host = (String) item;
            if (host == null || host.trim().isEmpty()) continue;
            long started = System.nanoTime();
            try {
                String expiry = new XtreamClient(host, user, password, null, userAgent).login();
                report(onAttempt, host, true, started);
                return new ServerConnection(host, expiry == null ? "" : expiry);
            } catch (Exception e) {
                // A refusal still means the server answered.
                boolean answered = e instanceof LoginException;
                report(onAttempt, host, answered, started);
                if (answered) throw e;
                last = e;
            }
        }
        if (last != null) throw last;
        throw new IllegalStateException("A lista remota não contém servidores válidos.");
    }

    private static void report(Function1 onAttempt, String host, boolean ok, long startedNanos) {
        if (onAttempt == null) return;
        long latencyMs = Math.max(1L, (System.nanoTime() - startedNanos) / 1_000_000L);
        try {
            onAttempt.invoke(new Attempt(host, ok, latencyMs));
        } catch (RuntimeException ignored) {
            // Scoring must not break a login.
        }
    }
}
