/*
 * Handles a playback failure by loading data on the IO dispatcher and checking that the same
 * attempt is still showing. It then either switches to a new host and resumes playback, or ends
 * the retry with an error message. After withContext returns, the rest runs back in the caller's
 * context, where the activity fields and the player are read and changed.
 */
package unnamed

import androidx.media3.common.PlaybackException

import com.brivetor.player.ui.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks up an alternative server in the background. If the same item is still playing
 * and the server host changed, rebuilds the API client and restarts playback; otherwise
 * reports that no alternative server is available.
 */
class PlaybackRetryCoroutine(
    private val expectedId: Int,
    private val activity: PlayerActivity,
    private val mediaId: String,
    private val error: PlaybackException,
    private val isLive: Boolean,
    private val entry: ListItem,
    private val startPosition: Long
) {

    suspend fun run() {
        val loadedData = withContext(Dispatchers.IO) { activity.loadMainData() }

        // Both the playback id and the current item id must still match. Otherwise the result is
        // stale, and the only cleanup is clearing retryInProgress.
        val stillRelevant = expectedId == activity.playbackId &&
            activity.currentItem?.itemId == mediaId
        if (!stillRelevant) {
            activity.retryInProgress = false
            return
        }

        when {
            // A null result, or one whose host equals the host stored in prefs, falls to the else
            // branch instead of retrying the same server.
            loadedData != null && loadedData.host != activity.prefs.getHost() -> {
                activity.prefs.setHost(loadedData.host)
                // The host is saved first, and the client is built from it with the stored
                // credentials. Later URL builders read activity.api, so it is replaced before any
                // of them run.
                val newApi = XtreamClient(
                    loadedData.host,
                    activity.prefs.getUsername(),
                    activity.prefs.getPassword(),
                    CatalogCache(activity, activity.prefs.getUsername()),
                    ThemeColors.makeSafeName(activity, AppConfig.appName)
                )
                activity.api = newApi
                activity.retryInProgress = false
                activity.errorHandled = false
                activity.retryCount = 0
                activity.reconnecting = false
                // An empty text with false, the opposite of the failure branch below.
                activity.showError("", false)

                if (activity.restartRequired) {
                    activity.restartPlayback()
                } else if (isLive) {
                    activity.timeshiftUrl = activity.api.buildTimeshiftUrl(
                        activity.timeshiftDuration,
                        activity.timeshiftStart,
                        entry.itemId
                    )
                    activity.errorHandled = false
                    // A null player returns here, after the host and the flags have already been
                    // updated.
                    val p = activity.player ?: return
                    p.setMediaItem(
                        activity.buildMediaItem(
                            activity.api.buildTimeshiftPath(activity.timeshiftDuration, activity.timeshiftStart, entry.itemId)
                        )
                    )
                    // A start position of 0 or less skips the seek, so playback starts from the
                    // beginning.
                    if (startPosition > 0L) p.seekTo(startPosition)
                    p.playWhenReady = true
                    p.prepare()
                } else {
                    val p = activity.player ?: return
                    p.setMediaItem(activity.buildMediaItem(activity.api.buildStreamUrl(entry)))
                    if (startPosition > 0L) p.seekTo(startPosition)
                    p.playWhenReady = true
                    p.prepare()
                }
            }

            else -> {
                activity.retryInProgress = false
                activity.showLoading("", false)
                activity.showError(
                    activity.describeError(error) + " · Nenhum servidor alternativo disponível.",
                    true
                )
            }
        }
    }
}
