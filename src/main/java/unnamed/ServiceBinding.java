/*
 * Mutable state for one service component: its name, a connection, a bound flag, a pending-entry
 * queue and a counter, starting unbound, empty and zero.
 */
package unnamed;

import android.content.ComponentName;
import android.support.v4.app.INotificationSideChannel;

import java.util.ArrayDeque;

public final class ServiceBinding {
    public INotificationSideChannel connection;
    public final ComponentName component;
    public boolean bound = false;
    public final ArrayDeque pending = new ArrayDeque<>();
    public int pendingCount = 0;

    public ServiceBinding(ComponentName componentName) {
        this.component = componentName;
    }
}
