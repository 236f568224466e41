/*
 * Runs SubtitleFetchCoroutine on the IO dispatcher through runCoroutineBody, then returns to the
 * caller's context to close the progress dialog and route the Result. A value goes to the function
 * held in owner.password, and an exception goes to XtreamClient.reportSubtitleError. EpgDialogJob
 * wraps this as a suspend lambda and drops its completion argument.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

suspend fun runEpgDialogJob(
    dialog: AlertDialog,
    owner: XtreamClient,
    entry: DeviceSource
) {
    val value = withContext(Dispatchers.IO) { runCoroutineBody<Result<Any?>>(SubtitleFetchCoroutine(owner, entry)) }
    val result: Result<Any?> = value
    // The dialog is dismissed before the finishing check, so it closes even when the host activity
    // is going away and nothing else runs.
    dialog.dismiss()
    if ((owner.host as BaseActivity).isFinishing) {
        return
    }
    if (result.isSuccess) {
        val loaded = result.getOrNull()
        // The callers pass a Function1 (ActivityCallback on the ExoPlayer screen, OptionSelectListener on VLC).
        @Suppress("UNCHECKED_CAST")
        (owner.password as (Any?) -> Any?).invoke(loaded)
    }
    val exception = result.exceptionOrNull()
    if (exception != null) {
        XtreamClient.reportSubtitleError(owner, exception)
    }
}

/**
 * The subtitle download DialogClickListener launches as `EpgDialogJob(progress, owner, item, null)`:
 * runs [runEpgDialogJob].
 */
class EpgDialogJob(
    private val dialog: AlertDialog,
    private val owner: XtreamClient,
    private val entry: DeviceSource,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = runEpgDialogJob(dialog, owner, entry)
}
