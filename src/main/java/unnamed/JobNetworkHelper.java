/*
 * Reads the network assigned to a scheduled job from its parameters.
 */
package unnamed;

import android.app.job.JobParameters;
import android.net.Network;

public abstract class JobNetworkHelper {

    public static Network getNetwork(JobParameters params) {
        return params.getNetwork();
    }
}
