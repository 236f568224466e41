package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun runEpgDialogJob(
    dialog: AppDialog,
    owner: XtreamClient,
    entry: DeviceSource
) {
    val value = withContext(Dispatchers.IO, SubtitleFetchCoroutine(owner, entry))
    val result: Result<Any?> = value
    // The dialog is dismissed before the finishing check, so it closes even when the result is
    // then dropped.
    dialog.dismiss()
    if ((owner.host as BaseActivity).isFinishing) {
        return
    }
    if (result.isSuccess) {
        val loaded = result.getOrNull()
        (owner.password as SingleArgFunction).invoke(loaded)
    }
    // Reached only on failure, because a result holds either a value or an exception.
    val exception = result.exceptionOrNull()
    if (exception != null) {
        XtreamClient.reportSubtitleError(owner, exception)
    }
}
