package unnamed

/** Callers name the reminder record ReminderEntry; it is the same class as [ReminderInfo]. */
typealias ReminderEntry = ReminderInfo
