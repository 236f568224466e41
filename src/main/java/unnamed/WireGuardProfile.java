package unnamed;

import java.util.List;

/**
 * A checked WireGuard profile from the gate's vpn answer. origins are the relay URLs
 * (http://10.x.x.x:port), main ones first.
 */
public final class WireGuardProfile {
    public final String address;
    public final String endpoint;
    public final String serverKey;
    public final List allowedIps;
    public final int mtu;
    public final int keepalive;
    public final List origins;

    public WireGuardProfile(String address, String endpoint, String serverKey, List allowedIps, int mtu, int keepalive, List origins) {
        this.address = address;
        this.endpoint = endpoint;
        this.serverKey = serverKey;
        this.allowedIps = allowedIps;
        this.mtu = mtu;
        this.keepalive = keepalive;
        this.origins = origins;
    }
}
