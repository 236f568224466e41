/*
 * Reschedules stored reminders and, if the start-on-boot preference is set, launches the splash
 * screen shortly after a boot broadcast. Reminders are rescheduled only for the full
 * boot-completed action. The launch goes through a PendingIntent fired by a wakeup alarm five
 * seconds later on the elapsed-realtime clock. If setting that alarm throws, the activity is
 * started directly instead.
 */
package com.brivetor.player

import android.app.ActivityOptions
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import com.brivetor.player.ui.SplashActivity
import unnamed.AppUtils2

class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts without an action, or with any action outside the four boot variants, end
        // here with nothing done.
        val action = intent.action ?: return
        val bootActions = listOf(
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_LOCKED_BOOT_COMPLETED,
            "android.intent.action.QUICKBOOT_POWERON",
            "com.htc.intent.action.QUICKBOOT_POWERON"
        )
        if (action !in bootActions) {
            return
        }

        // Locked-boot and quickboot broadcasts skip rescheduling; any exception while loading or
        // scheduling is swallowed so the launch steps below still run.
        if (action == Intent.ACTION_BOOT_COMPLETED) {
            runCatching {
                AppUtils2.loadReminders(context).forEach { AppUtils2.scheduleReminder(context, it) }
            }
        }

        // The start-on-boot flag is read from device-protected storage on API 24+.
        val appContext = context.applicationContext
        // Device-protected storage is readable before the user unlocks, so the flag can be read on
        // the locked-boot broadcast; a missing key counts as false.
        val storageContext = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            appContext.createDeviceProtectedStorageContext()
        } else {
            appContext
        }
        if (!storageContext.getSharedPreferences("player_boot", Context.MODE_PRIVATE)
                .getBoolean("start_on_boot", false)
        ) {
            return
        }

        // NEW_TASK is required to start an activity from a receiver; CLEAR_TOP with SINGLE_TOP
        // reuses a SplashActivity already on top instead of stacking another.
        val launchIntent = Intent(context, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("started_from_boot", true)
        }
        // The fixed request code with FLAG_UPDATE_CURRENT makes repeated boots reuse one
        // PendingIntent, replacing its extras.
        val pendingIntent = PendingIntent.getActivity(
            context,
            BOOT_REQUEST_CODE,
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // On API 34+ the options allow the PendingIntent to start the activity from the
                // background when the alarm fires.
                ActivityOptions.makeBasic()
                    .setPendingIntentBackgroundActivityStartMode(
                        ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
                    )
                    .toBundle()
            } else {
                null
            }
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        runCatching {
            // For example, elapsedRealtime 20,000 ms gives a trigger at 25,000 ms; the alarm may
            // fire even in idle mode.
            alarmManager.setAndAllowWhileIdle(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + BOOT_LAUNCH_DELAY_MS,
                pendingIntent
            )
        }.onFailure {
            // The direct start is a fallback, and its own failure is ignored.
            runCatching { context.startActivity(launchIntent) }
        }
    }

    private companion object {
        private const val BOOT_REQUEST_CODE = 6305
        private const val BOOT_LAUNCH_DELAY_MS = 5_000L
    }
}
