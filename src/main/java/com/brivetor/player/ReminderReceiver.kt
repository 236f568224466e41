/*
 * Posts a notification for a program reminder and then removes that reminder from the stored list.
 * The intent supplies the channel id, name, icon, title and start time. A blank channel id,
 * missing credentials or host, or a missing notification permission on API 33+ ends it early,
 * leaving the reminder stored. Otherwise it builds a live-stream URL from the saved host, username
 * and password. It wraps a PlayerActivity launch in a PendingIntent and posts the notification on
 * the "tv_reminders" channel. Finally, it deletes the reminder whose uniqueKey equals
 * channelId:startTs.
 */
package com.brivetor.player

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.brivetor.player.ui.PlayerActivity
import com.play.player.R
import unnamed.AppConfig
import unnamed.AppUtils2
import unnamed.CatalogCache
import unnamed.ClientFactory
import unnamed.NotificationChannels
import unnamed.PlayerSettings
import unnamed.ThemeColors

class ReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing or blank channel id returns at once, since the id is needed for both the URL
        // and the reminder key.
        val channelId = intent.getStringExtra("channelId")?.takeIf { it.isNotBlank() } ?: return
        val channelName = intent.getStringExtra("channelName") ?: ""
        val icon = intent.getStringExtra("icon") ?: ""
        val title = intent.getStringExtra("title") ?: ""
        // A missing start time defaults to 0; it is only used to form the reminder key.
        val startTs = intent.getLongExtra("startTs", 0L)

        val repository = PlayerSettings(context)
        if (!repository.hasCredentials() || repository.getHost().isBlank()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) return

        val host = repository.getHost()
        val username = repository.getUsername()
        val password = repository.getPassword()
        CatalogCache(context, repository.getUsername())

        ThemeColors.getBrandName(context, AppConfig.appName)
        ClientFactory.primaryLazy.value

        // Tapping the notification opens the channel's live stream in the player.
        val streamUrl = "$host/live/$username/$password/$channelId.ts"
        val intent = Intent(context, PlayerActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("url", streamUrl)
            putExtra("title", channelName)
            putExtra("live", true)
            putExtra("streamId", channelId)
            putExtra("kind", "LIVE")
            putExtra("icon", icon)
        }
        // Request code and notification id both come from the reminder key.
        val reminderKey = "$channelId:$startTs"
        val pendingIntent = PendingIntent.getActivity(
            context,
            reminderKey.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only on API 26+, so older versions post without creating
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannels.create(AppConfig.appName)
            manager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(context, "tv_reminders").apply {
            setSmallIcon(R.drawable.ic_tv)
            setContentTitle(title)
            setContentText("Começa em 1 minuto: $channelName")
            setContentIntent(pendingIntent)
            // Auto-cancel dismisses the notification once it is tapped.
            setAutoCancel(true)
        }

        val notification = builder.build()

        try {
            NotificationManagerCompat.from(context).notify(reminderKey.hashCode(), notification)
        } catch (_: Throwable) {
            // Posting failures are ignored; the reminder is still removed below.
        }

        val reminders = AppUtils2.loadReminders(context)
        // Every reminder except the matching one is kept; if none match, the same list is saved
        // back unchanged.
        val updated = reminders.filter { it.uniqueKey != "$channelId:$startTs" }
        AppUtils2.saveReminders(context, ArrayList(updated))
    }
}
