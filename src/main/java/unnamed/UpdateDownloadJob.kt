package unnamed

import android.widget.ProgressBar
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

/**
 * Downloads the APK described by [updateInfo] and hands the file to [AppUpdater.installApk].
 * If the download fails, shows a toast and, for forced updates, shows the update dialog again.
 *
 * Download progress (percent, -1 while unknown) is shown on [progressBar]; a cancellation returns
 * without dismissing [dialog] or showing an error. Launched as a coroutine body
 * (UpdateDialogListener kind 1).
 */
internal class UpdateDownloadJob(private val dialog: androidx.appcompat.app.AlertDialog, private val host: AppUpdater, private val updateInfo: UpdateInfo, private val progressBar: ProgressBar) : suspend (CoroutineScope) -> Unit {
    constructor(dialog: androidx.appcompat.app.AlertDialog, host: AppUpdater, updateInfo: UpdateInfo, progressBar: ProgressBar, completion: Continuation<*>?) :
        this(dialog, host, updateInfo, progressBar)

    override suspend fun invoke(scope: CoroutineScope) {
    val result =
        runCatching {
            withContext(Dispatchers.IO) {
                updateDownloadJob2(
                    host.activity,
                    updateInfo.release,
                    onProgress = { p -> progressBar.post { progressBar.isIndeterminate = p < 0; if (p >= 0) progressBar.progress = p } },
                ) as File
            }
        }
    val error = result.exceptionOrNull()
    // runCatching also catches cancellation. It is filtered out here so a cancelled job shows no
    // toast and leaves the dialog open.
    if (error is CancellationException) return
    dialog.dismiss()
    // A finishing or destroyed activity gets no toast, no dialog and no install.
    if (host.activity.isFinishing || host.activity.isDestroyed) return
    if (error != null) {
        Toast.makeText(
            host.activity,
            when (error) {
                is InvalidFileException -> "O ficheiro descarregado não é válido. Tente novamente."
                else -> "Não foi possível descarregar a atualização."
            },
            Toast.LENGTH_LONG,
        ).show()
        // Only forced updates reopen the dialog. An optional update just ends here.
        if (updateInfo.isMandatory()) host.showUpdateDialog(updateInfo)
        return
    }
    // getOrThrow cannot throw here because error is null.
    host.installApk(result.getOrThrow(), updateInfo)
    }
}
