package unnamed

/**
 * What to do with the answer of the notification-permission request when someone other than the
 * "Avisar de novidades" row asked for it (the quick setup): called with whether it was granted.
 */
typealias PendingAction = (Boolean) -> Unit
