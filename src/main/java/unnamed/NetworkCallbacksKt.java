/*
 * A Kotlin-style extension helper: it null-checks both arguments, then registers the callback to
 * follow the system default network through ConnectivityManager.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.net.ConnectivityManager;

public abstract class NetworkCallbacksKt {
    public static final void registerDefaultCallback(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
        Intrinsics.checkNotNullParameter(connectivityManager, "<this>");
        Intrinsics.checkNotNullParameter(networkCallback, "networkCallback");
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }
}
