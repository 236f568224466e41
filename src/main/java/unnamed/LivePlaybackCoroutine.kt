package unnamed

import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.brivetor.player.ui.LiveActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Plays the selected channel in the live screen's preview box (LiveActivity.startPreview launches
 * it; stopPreview cancels it). A short wait first lets fast D-pad or scroll moves through the list
 * pass without opening a stream for every row. The preview player is made once and kept in
 * LiveActivity.player until the screen is destroyed.
 */
class LivePlaybackCoroutine(
    private val activity: LiveActivity,
    private val item: ListItem,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(SETTLE_DELAY_MS)
        if (activity.isFinishing || activity.isDestroyed || !activity.canShowPreview()) return
        // A newer selection replaced this one while waiting.
        if (activity.currentChannel?.id != item.id) return

        val url = activity.api.buildStreamUrl(item)
        val player = activity.player ?: createPlayer().also { activity.player = it }
        activity.previewView.player = player
        activity.previewChannelId = item.id
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.playWhenReady = true
    }

    private fun createPlayer(): ExoPlayer {
        // Same User-Agent as the panel requests and the full player.
        val http = DefaultHttpDataSource.Factory()
            .setUserAgent(ThemeColors.makeSafeName(activity, AppConfig.appName))
            .setAllowCrossProtocolRedirects(true)
        return ExoPlayer.Builder(activity)
            .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(activity, http)))
            .build()
    }

    companion object {
        const val SETTLE_DELAY_MS = 400L
    }
}
