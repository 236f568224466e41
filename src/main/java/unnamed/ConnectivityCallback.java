package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Network callback of the network watcher (case 1): a network gained or lost updates the
 * watcher's state (CategoryStore.updateNetworkState).
 */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final CategoryStore store;

    public ConnectivityCallback(int kind, CategoryStore store) {
        this.kind = kind;
        this.store = store;
    }

    @Override
    public void onAvailable(Network network) {
        CategoryStore.updateNetworkState(store, network, true);
    }

    @Override
    public void onLost(Network network) {
        CategoryStore.updateNetworkState(store, network, false);
    }
}
