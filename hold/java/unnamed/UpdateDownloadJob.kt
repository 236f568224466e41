package unnamed

import android.widget.ProgressBar
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Downloads the APK described by [updateInfo] and hands the file to [AppUpdater.installApk].
 * If the download fails, shows a toast and, for forced updates, shows the update dialog again.
 *
 * Download progress is forwarded through [AppUpdater.onStatus]; a cancellation returns
 * without dismissing [dialog] or showing an error.
 */
internal suspend fun UpdateDownloadJob(dialog: androidx.appcompat.app.AlertDialog, host: AppUpdater, updateInfo: UpdateInfo, progressBar: ProgressBar) {
    val result =
        runCatching {
            withContext(Dispatchers.IO) {
                UpdateDownloader.downloadApk(
                    host.activity,
                    updateInfo.downloadTarget,
                    progressCallback = { p, d, t -> host.onStatus(p, progressBar, d, t) },
                )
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
        if (updateInfo.isForced) host.showUpdateDialog(updateInfo)
        return
    }
    // getOrThrow cannot throw here because error is null.
    host.installApk(result.getOrThrow(), updateInfo)
}
