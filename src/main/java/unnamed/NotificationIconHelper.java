/*
 * Static wrappers around the Icon-based notification APIs. They expose an Icon as a Parcelable,
 * build an action from an icon, title and intent, and set a builder's large icon.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Parcelable;

public abstract class NotificationIconHelper {
    public static Parcelable toParcelable(Icon icon) {
        return icon;
    }

    public static Notification.Action.Builder createActionBuilder(Icon icon, CharSequence title, PendingIntent pendingIntent) {
        return new Notification.Action.Builder(icon, title, pendingIntent);
    }

    public static void setLargeIcon(Notification.Builder builder, Icon icon) {
        builder.setLargeIcon(icon);
    }
}
