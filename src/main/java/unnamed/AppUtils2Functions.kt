@file:JvmName("AppUtils2Functions")

package unnamed

import android.content.Context

// Top-level names under which the receivers and the settings screen call the reminder and
// version helpers; the logic lives in the AppUtils2 companion.

/** Reminders still to come (see [AppUtils2.loadReminders]). */
fun loadReminders(context: Context): ArrayList<ReminderInfo> = AppUtils2.loadReminders(context)

/** Replaces the stored reminder list (see [AppUtils2.saveReminders]). */
fun saveReminders(context: Context, list: List<ReminderInfo>) = AppUtils2.saveReminders(context, ArrayList(list))

/** Sets the alarm one minute before the programme (see [AppUtils2.scheduleReminder]). */
fun scheduleReminder(context: Context, reminder: ReminderInfo) = AppUtils2.scheduleReminder(context, reminder)

/** Installed version code, 0 when unknown (see [AppUtils2.getVersionCode]). */
fun getVersionCode(context: Context): Long = AppUtils2.getVersionCode(context)
