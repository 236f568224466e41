package unnamed;

import android.net.ConnectivityManager;

public abstract class NetworkCallbacksKt {
    /**
     * Both arguments go through qo.q before the callback is registered for the default network.
     */
    public static final void registerDefaultCallback(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
        qo.q("<this>", connectivityManager);
        qo.q("networkCallback", networkCallback);
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }
}
