package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * An update check started by [AppUpdater.checkForUpdate]: asks the gate off the main thread
 * ([FetchSourceCoroutine]), clears the updater's checking flag, shows the offer (a check the user
 * did not ask for leaves out an optional version put off with "Mais tarde", see [UpdatePolicy]),
 * then hands [onResult] the UpdateInfo, null when there is nothing newer, or the Throwable of a
 * failed check.
 */
internal class UpdateCoroutine(
    private val updater: AppUpdater,
    private val onResult: SingleArgFunction,
    private val userRequested: Boolean,
) : suspend (CoroutineScope) -> Unit {
    constructor(updater: AppUpdater, onResult: SingleArgFunction, userRequested: Boolean, completion: Continuation<*>?) :
        this(updater, onResult, userRequested)

    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val result = try {
            withContext(
                Dispatchers.IO,
                FetchSourceCoroutine(updater, null) as suspend CoroutineScope.() -> Any?,
            ) as Result<UpdateInfo?>
        } finally {
            updater.checking = false
        }
        val activity = updater.activity
        val info = result.getOrNull()
        // A closing screen gets no dialog; the callback still hears the outcome.
        val open = !activity.isFinishing && !activity.isDestroyed
        if (open && info != null && (userRequested || UpdatePolicy.shouldOffer(activity, info))) {
            updater.showUpdateDialog(info)
        }
        onResult.invoke(result.exceptionOrNull() ?: info)
    }
}
