/*
 * Reads the active network from a ConnectivityManager and turns it into a NetworkState with four
 * flags: connected, validated, metered and not roaming.
 */
package unnamed;

import androidx.work.impl.constraints.NetworkState;
import kotlin.jvm.internal.Intrinsics;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

/**
 * Reads the current {@link NetworkState} from a {@link ConnectivityManager}.
 */
public abstract class NetworkStateReader {
    public static final String TAG = WorkLogger.truncateTag("NetworkStateTracker");

    public static final NetworkState getNetworkState(ConnectivityManager connectivityManager) {
        Intrinsics.checkNotNullParameter(connectivityManager, "<this>");
        boolean connected = true;
        boolean validated = false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing NetworkInfo counts as disconnected, and further down it also counts as
        // roaming.
        if (networkInfo == null || !networkInfo.isConnected()) {
            connected = false;
        }
        try {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                // 16 is the platform's NET_CAPABILITY_VALIDATED.
                validated = networkCapabilities.hasCapability(16);
            }
        } catch (SecurityException securityException) {
            WorkLogger.getInstance().errorWithCause(TAG, "Unable to validate active network", securityException);
        }
        boolean metered = connectivityManager.isActiveNetworkMetered();
        boolean notRoaming = true;
        if (networkInfo == null || networkInfo.isRoaming()) {
            notRoaming = false;
        }
        return new NetworkState(connected, validated, metered, notRoaming);
    }
}
