package unnamed;

/**
 * A panel server that accepted the login: its normalized URL and the line's expiry (epoch
 * seconds as the panel sent it; "" when none).
 */
public final class ServerConnection {
    public final String host;
    public final String expiry;

    public ServerConnection(String host, String expiry) {
        this.host = host;
        this.expiry = expiry;
    }

    @Override
    public String toString() {
        return "ServerConnection(host=" + this.host + ", expiry=" + this.expiry + ")";
    }
}
