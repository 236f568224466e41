package unnamed

import androidx.lifecycle.lifecycleScope
import com.brivetor.player.ui.VlcPlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.videolan.libvlc.MediaPlayer

/** VlcPlayerActivity's libVLC event listener (its `playerEventListener`). */
class VlcEventListener(private val a: VlcPlayerActivity) : MediaPlayer.EventListener {
    override fun onEvent(event: MediaPlayer.Event) {
        if (a.destroyed) return
        when (event.type) {
            // A full buffer removes the overlay; a rebuffer after the start shows it again.
            MediaPlayer.Event.Buffering -> if (event.buffering >= 100f) {
                a.handler.removeCallbacks(a.bufferTimeoutTask); a.showLoading("", false)
            } else if (a.playStarted) a.showLoading("A carregar\u2026 ${event.buffering.toInt()}%", true)
            MediaPlayer.Event.Playing -> {
                a.playStarted = true
                a.handler.removeCallbacks(a.bufferTimeoutTask); a.handler.removeCallbacks(a.loadingTimeoutTask)
                a.showLoading("", false); a.playButton.setImageResource(android.R.drawable.ic_media_pause)
            }
            MediaPlayer.Event.Paused -> a.playButton.setImageResource(android.R.drawable.ic_media_play)
            MediaPlayer.Event.LengthChanged -> { a.durationMs = event.lengthChanged; a.seekBar.max = maxOf(0L, event.lengthChanged).toInt() }
            // The thumb is left alone while the user drags it.
            MediaPlayer.Event.TimeChanged -> if (!a.seekPending) a.seekBar.progress = event.timeChanged.toInt()
            MediaPlayer.Event.EncounteredError -> {
                a.handler.removeCallbacks(a.bufferTimeoutTask)
                val resume = if (a.isLive) 0L else maxOf(0L, a.mediaPlayer?.getTime() ?: 0L)
                val fallback = a.fallbackUrl
                // First the local proxy is dropped for the rest of the session, then the fallback
                // URL is tried once, then another server of the line.
                when {
                    a.usingProxy -> { a.proxyEnabled = false; a.startPlayback(resume, a.currentUrl) }
                    fallback != null && !a.fallbackUsed -> { a.fallbackUsed = true; a.startPlayback(resume, fallback) }
                    else -> a.lifecycleScope.launch { tryOtherServer() }
                }
            }
            // A live stream that ends has dropped and is reopened; on-demand items are marked
            // finished and the queue moves on, or the screen closes at its end.
            MediaPlayer.Event.EndReached -> if (a.isLive) a.reloadWithTitle("A religar\u2026") else {
                a.saveProgress(true); if (!a.playQueueIndex(a.queueIndex + 1)) a.finish()
            }
        }
    }

    /**
     * PlayerSessionCoroutine picks another server of the line, leaving out the hosts tried
     * (unlockedCategories); with one, the stream reopens there, else VlcErrorCoroutine shows the
     * error with the probe's code.
     */
    private suspend fun tryOtherServer() {
        val playback = a.loadAttempts
        val host = a.prefs.getHost()
        val server = withContext(Dispatchers.IO) { runCatching { PlayerSessionCoroutine(a, null).invokeSuspend(Unit) as ServerConnection? }.getOrNull() }
        if (a.destroyed || playback != a.loadAttempts) return
        if (server != null && server.host != host) {
            a.prefs.setHost(server.host); a.api = a.buildApi()
            a.reloadWithTitle("A tentar servidor alternativo\u2026")
        } else VlcErrorCoroutine(a, playback, a.unlockedCategories.size > 1, a.currentUrl).run()
    }
}
