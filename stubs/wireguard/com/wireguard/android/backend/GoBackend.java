package com.wireguard.android.backend;

import android.content.Context;

import com.wireguard.config.Config;
import com.wireguard.config.InetEndpoint;
import com.wireguard.config.Peer;

import java.util.Collections;
import java.util.Set;

/**
 * STAND-IN, not the WireGuard library's GoBackend. The device side of the tunnel (Android's VPN
 * interface and the native wireguard-go engine, libwg-go.so) cannot run under Robolectric, so
 * this plain class takes the backend's place in runs and tests: stubs/wireguard is a test source
 * root, so it comes ahead of the library's class of the same name on the test class path, while
 * the app compiles against the real library (whose config and crypto classes run for real).
 *
 * It keeps the backend's public API and its refusals (no VPN consent: VPN_NOT_AUTHORIZED; no
 * config: TUNNEL_MISSING_CONFIG), renders the config as the engine would be handed it, and stands
 * in for the OS routing: while a tunnel is up, the JVM's plain-HTTP traffic to hosts other than
 * this machine goes to the first peer's endpoint as to an HTTP proxy (the http.proxyHost/Port
 * properties), where the gate stand-in relays it. It encrypts and sends no WireGuard packets.
 */
public final class GoBackend implements Backend {
    private final Context context;
    private Tunnel currentTunnel;
    private Config currentConfig;
    /** What the engine was last handed (wg userspace form), for the tests to read. */
    public static volatile String lastUserspaceConfig = "";

    public GoBackend(Context context) {
        this.context = context;
    }

    public static void setAlwaysOnCallback(AlwaysOnCallback cb) {
    }

    @Override
    public Set<String> getRunningTunnelNames() {
        return currentTunnel == null ? Collections.emptySet() : Collections.singleton(currentTunnel.getName());
    }

    @Override
    public Tunnel.State getState(Tunnel tunnel) {
        return tunnel == currentTunnel ? Tunnel.State.UP : Tunnel.State.DOWN;
    }

    @Override
    public Statistics getStatistics(Tunnel tunnel) {
        return new Statistics();
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    @Override
    public boolean isAlwaysOn() {
        return false;
    }

    @Override
    public boolean isLockdownEnabled() {
        return false;
    }

    @Override
    public synchronized Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) throws Exception {
        if (state == Tunnel.State.TOGGLE) {
            state = getState(tunnel) == Tunnel.State.UP ? Tunnel.State.DOWN : Tunnel.State.UP;
        }
        if (state == Tunnel.State.DOWN) {
            if (tunnel == currentTunnel || currentTunnel == null) down();
            tunnel.onStateChange(Tunnel.State.DOWN);
            return Tunnel.State.DOWN;
        }
        if (config == null) config = currentConfig;
        if (config == null) throw new BackendException(BackendException.Reason.TUNNEL_MISSING_CONFIG);
        if (android.net.VpnService.prepare(context) != null) {
            throw new BackendException(BackendException.Reason.VPN_NOT_AUTHORIZED);
        }
        down();
        lastUserspaceConfig = config.toWgUserspaceString();
        for (Peer peer : config.getPeers()) {
            if (peer.getEndpoint().isPresent()) {
                InetEndpoint endpoint = peer.getEndpoint().get();
                System.setProperty("http.proxyHost", endpoint.getHost());
                System.setProperty("http.proxyPort", String.valueOf(endpoint.getPort()));
                break;
            }
        }
        currentTunnel = tunnel;
        currentConfig = config;
        tunnel.onStateChange(Tunnel.State.UP);
        return Tunnel.State.UP;
    }

    private void down() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        currentTunnel = null;
        currentConfig = null;
    }

    /** The backend's callback when the system starts the VPN as always-on. */
    public interface AlwaysOnCallback {
        void alwaysOnTriggered();
    }

    /** The VpnService the manifest declares; the stand-in never builds an interface with it. */
    public static class VpnService extends android.net.VpnService {
        public void setOwner(GoBackend owner) {
        }
    }
}
