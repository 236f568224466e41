package unnamed;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.DiffUtil;

import com.brivetor.player.ui.SplashActivity;
import com.play.player.R;

/**
 * Null-safe comparisons shared by the app's comparators, and the base of the list diff callbacks
 * (ItemDiffCallback). Also posts the "new content" notice after a background catalogue refresh.
 */
public abstract class ComparisonHelper extends DiffUtil.ItemCallback<Object> {
    /** Channel id of the "new content" notices. */
    public static final String NEW_CONTENT_CHANNEL = "new_content";

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int compare(long a, long b) {
        return Long.compare(a, b);
    }

    /** Boxed left side against a plain int; a null counts as 0. */
    public static int compare(Integer a, int b) {
        return Integer.compare(a != null ? a : 0, b);
    }

    /** Same as compareValues: null sorts before any value. */
    public static int compare(Comparable a, Comparable b) {
        return compareValues(a, b);
    }

    @SuppressWarnings("unchecked")
    public static int compareValues(Comparable a, Comparable b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        return a.compareTo(b);
    }

    /**
     * Posts one notification saying that new films or series arrived. Only when the user turned
     * "Avisar de novidades" on (notify_new) and, from Android 13, granted POST_NOTIFICATIONS.
     */
    public static void showNewContentNotice(Context context) {
        Context app = context.getApplicationContext();
        PlayerSettings settings = new PlayerSettings(app);
        if (!settings.prefs.getBoolean("notify_new", false)) return;
        if (Build.VERSION.SDK_INT >= 33
                && app.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(NEW_CONTENT_CHANNEL, "Novidades",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(app, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(app, NEW_CONTENT_CHANNEL.hashCode(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, NEW_CONTENT_CHANNEL)
                .setSmallIcon(R.drawable.ic_tv)
                .setContentTitle(AppConfig.appName)
                .setContentText("Há filmes ou séries novos.")
                .setContentIntent(pending)
                .setAutoCancel(true);
        try {
            NotificationManagerCompat.from(app).notify(NEW_CONTENT_CHANNEL.hashCode(), builder.build());
        } catch (SecurityException ignored) {
            // Permission revoked between the check and the post.
        }
        // Later refreshes count new items from now on.
        settings.setNotifyBaseline(System.currentTimeMillis() / 1000);
    }
}
