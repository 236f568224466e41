package com.play.player;

/** Build flags, as an Android build would generate them. */
public final class BuildConfig {
    /** Whether this build offers the gate's WireGuard VPN. */
    public static final boolean vpnGate = false;
}
