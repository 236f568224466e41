package com.play.player;

/** Build flags, as an Android build would generate them. */
public final class BuildConfig {
    /**
     * Whether this build offers the gate's WireGuard VPN: it does. Not final (an Android build's
     * flag is), so that a test can run the config-file VPN profiles of a build without the gate.
     */
    public static boolean vpnGate = true;
}
