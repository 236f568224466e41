/*
 * Immutable value pairing a notification id, a Notification and a foreground service type, with
 * equality, hashing and a text form built from all three fields.
 */
package unnamed;

import android.app.Notification;

public final class ForegroundNotificationInfo {
    public final int notificationId;
    public final Notification notification;
    public final int foregroundServiceType;

    public ForegroundNotificationInfo(int notificationId, Notification notification, int foregroundServiceType) {
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes, so only another ForegroundNotificationInfo can be equal.
        if (obj == null || unnamed.ForegroundNotificationInfo.class != obj.getClass()) {
            return false;
        }
        ForegroundNotificationInfo that = (ForegroundNotificationInfo) obj;
        if (this.notificationId != that.notificationId) {
            return false;
        }
        if (this.foregroundServiceType != that.foregroundServiceType) {
            return false;
        }
        // The notification is compared last, after the cheap int checks; a null notification makes
        // equals and hashCode throw NullPointerException.
        return this.notification.equals(that.notification);
    }

    @Override
    public final int hashCode() {
        // Example: id 2 and type 8 give (8 + 2*31) * 31 = 2170, plus the notification's hash.
        return this.notification.hashCode() + ((this.foregroundServiceType + (this.notificationId * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ForegroundInfo{mNotificationId=" + this.notificationId + ", mForegroundServiceType=" + this.foregroundServiceType + ", mNotification=" + this.notification + '}';
    }
}
