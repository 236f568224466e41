/*
 * Searches for subtitles on the IO dispatcher, then, back in the caller's context, closes the
 * loading dialog and shows one of three outcomes. In both result dialogs the Procurar button goes
 * to presenter.showSearchDialog with the same query, and dismissal goes to DismissListener with
 * presenter.cache. A picked item goes to DialogClickListener.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the subtitle search in the background and dismisses the loading dialog. Unless the
 * activity is finishing, it then offers a new search when nothing was found, lets the user
 * pick one of the results, or reports the failure.
 */
class SubtitleSearchCoroutine(
    private val loadingDialog: AlertDialog,
    private val presenter: XtreamClient,
    private val retryCallback: SubtitleQuery
) {

    suspend fun run() {
        val result = withContext(Dispatchers.IO) {
            // The search itself: OpenSubtitles in the chosen language (presenter.userAgent).
            runCatching {
                @Suppress("UNCHECKED_CAST")
                OpenSubtitlesClient(presenter.username as PlayerSettings).searchSubtitles(
                    retryCallback.title ?: "", presenter.userAgent as String,
                    retryCallback.season, retryCallback.episode, retryCallback.year,
                ) as List<DeviceSource>
            }
        }

        // The dialog is dismissed before the isFinishing check, so it closes on every path,
        // including the early return.
        loadingDialog.dismiss()

        val activity = presenter.host as BaseActivity
        // For a finishing activity the result is dropped, even a failure, which then goes
        // unreported.
        if (activity.isFinishing) return

        result.fold(
            onSuccess = { items ->
                if (items.isEmpty()) {
                    AlertDialog.Builder(activity)
                        .setMessage("Sem resultados para esta pesquisa")
                        .setPositiveButton("Procurar") { _, _ -> showSearchDialog(retryCallback) }
                        .setNegativeButton("Fechar", null)
                        .setOnDismissListener(DismissListener(0, presenter.cache))
                        .show()
                } else {
                    // Labels keep the order of items, so a clicked index matches the list given to
                    // DialogClickListener. Names over 64 characters keep 63 plus an ellipsis, so a
                    // 100-character name becomes 64. The blank CC part is filtered out, but the
                    // rating part always stays because it starts with the arrow.
                    val labels = items.map { item ->
                        val name = if (item.name.length > 64) item.name.take(63) + "…" else item.name
                        val cc = if (item.hearingImpaired) "CC" else ""
                        val rating = "↓${item.rating}"
                        listOfNotNull(name, item.language, cc, rating)
                            .filter { it.isNotBlank() }
                            .joinToString(" · ")
                    }.toTypedArray()

                    AlertDialog.Builder(activity)
                        .setTitle("Escolha a legenda")
                        .setItems(labels, DialogClickListener(presenter, items, 0))
                        .setNegativeButton("Cancelar", null)
                        .setNeutralButton("Procurar") { _, _ -> showSearchDialog(retryCallback) }
                        .setOnDismissListener(DismissListener(0, presenter.cache))
                        .show()
                }
            },
            onFailure = { error -> XtreamClient.reportSubtitleError(presenter, error) }
        )
    }

    private fun showSearchDialog(navigator: SubtitleQuery) {
        presenter.showSearchDialog(navigator)
    }
}
