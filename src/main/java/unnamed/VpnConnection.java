package unnamed;

/** State of the app's own WireGuard tunnel, as the settings VPN row shows it. */
public final class VpnConnection {
    private VpnConnection() {
    }

    /** True while a tunnel brought up by the app is up. */
    public static boolean isConnected() {
        return VpnGateClient.activeTunnel != null && TunnelController.isActive();
    }
}
