package unnamed;

import android.content.Context;

import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.config.Config;

import java.io.BufferedReader;
import java.io.StringReader;

/**
 * Brings the gate's WireGuard tunnel up and down through the WireGuard GoBackend (its
 * VpnService must be declared in the manifest).
 */
public final class TunnelController implements Tunnel {
    public static final TunnelController INSTANCE = new TunnelController();

    /** Why the last bring-up failed (exception class and message); "" after a success. */
    public static volatile String lastError = "";

    private static volatile Tunnel.State state = Tunnel.State.DOWN;
    private static GoBackend backend;
    private static volatile int slot = 1;

    private TunnelController() {
    }

    private static synchronized GoBackend backend(Context context) {
        if (backend == null) {
            backend = new GoBackend(context.getApplicationContext());
        }
        return backend;
    }

    @Override
    public String getName() {
        return "gate" + slot;
    }

    @Override
    public void onStateChange(Tunnel.State newState) {
        state = newState;
    }

    public static boolean isActive() {
        return state == Tunnel.State.UP;
    }

    /** Brings tunnel number slot up with the wg-quick config text; false (with lastError) on failure. */
    public boolean bringUp(Context context, int tunnelSlot, String configText) {
        synchronized (TunnelController.class) {
            try {
                Config config = Config.parse(new BufferedReader(new StringReader(configText)));
                slot = tunnelSlot;
                state = backend(context).setState(this, Tunnel.State.UP, config);
                lastError = "";
                return state == Tunnel.State.UP;
            } catch (Throwable e) {
                state = Tunnel.State.DOWN;
                String message = e.getMessage();
                lastError = e.getClass().getSimpleName() + (message == null ? "" : ": " + message);
                return false;
            }
        }
    }

    public static synchronized void shutDown(Context context) {
        try {
            if (backend != null || state != Tunnel.State.DOWN) {
                backend(context).setState(INSTANCE, Tunnel.State.DOWN, null);
            }
        } catch (Throwable ignored) {
            // Already down or never started.
        }
        state = Tunnel.State.DOWN;
    }
}
