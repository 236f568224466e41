/*
 * Runnable that puts the SystemForegroundService in the foreground with the stored notification
 * id, notification and service type. The type reaches startForeground only on API 29 and above,
 * where the three-argument overload exists.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

public final class ForegroundStartRunnable implements Runnable {
    /**
     * Foreground service type flags; read only on API 29 and later.
     */
    public final int foregroundServiceType;
    public final int id;
    public final Notification notification;
    public final SystemForegroundService service;

    public ForegroundStartRunnable(SystemForegroundService systemForegroundService, int id, Notification notification, int foregroundServiceType) {
        this.service = systemForegroundService;
        this.id = id;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int sdk = Build.VERSION.SDK_INT;
        int serviceType = this.foregroundServiceType;
        Notification notification = this.notification;
        int notificationId = this.id;
        Service service = this.service;
        if (sdk >= 31) {
            service.startForeground(notificationId, notification, serviceType);
        } else if (sdk >= 29) {
            service.startForeground(notificationId, notification, serviceType);
        } else {
            // Below API 29 only the two-argument startForeground exists, so the service type is
            // dropped.
            service.startForeground(notificationId, notification);
        }
    }
}
