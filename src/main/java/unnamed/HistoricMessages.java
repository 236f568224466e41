/*
 * Adds a message to a messaging style's history and returns the same style, so calls can be
 * chained.
 */
package unnamed;

import android.app.Notification;

/** Accessor for the Notification.MessagingStyle historic-message API. */
public abstract class HistoricMessages {

    public static Notification.MessagingStyle appendHistoricMessage(
            Notification.MessagingStyle style, Notification.MessagingStyle.Message message) {
        return style.addHistoricMessage(message);
    }
}
