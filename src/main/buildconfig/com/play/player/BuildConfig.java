package com.play.player;

/** Build flags, as an Android build would generate them (Maven writes this file from the pom's properties). */
public final class BuildConfig {
    /**
     * Whether this build offers the gate's WireGuard VPN: the pom's vpn.gate (default true; false builds the
     * variant that connects config.json's vpn_profiles). Not final (an Android build's flag is), so that a test
     * can run the config-file VPN profiles of a build without the gate.
     */
    public static boolean vpnGate = ${vpn.gate};
}
