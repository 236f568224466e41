/*
 * Static pass-throughs to Notification.Builder.addPerson and setCategory that return the builder,
 * so calls can be chained.
 */
package unnamed;

import android.app.Notification;

public abstract class NotificationCompatHelper {
    public static Notification.Builder addPersonCompat(Notification.Builder builder, String str) {
        return builder.addPerson(str);
    }

    public static Notification.Builder setCategoryCompat(Notification.Builder builder, String str) {
        return builder.setCategory(str);
    }
}
