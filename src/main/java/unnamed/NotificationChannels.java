package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Notification channels the app posts to (API 26+). */
public final class NotificationChannels {
    /** Id of the programme-reminder channel. */
    public static final String REMINDERS = "tv_reminders";

    private NotificationChannels() {}

    /** The programme-reminder channel, named after the app. */
    public static NotificationChannel create(String appName) {
        NotificationChannel channel = new NotificationChannel(REMINDERS, appName + " · Lembretes", NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("Avisos de programas a começar");
        return channel;
    }
}
