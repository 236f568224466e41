/*
 * Turns player callbacks into behaviour of the playback activity: status and error messages,
 * buffering and stall timeouts, automatic recovery after failures, control hiding, live watch-time
 * reporting, subtitle reselection and a quality label. It keeps no state of its own. retryCount,
 * requestToken, the fallback flags and watchStartMillis all live on the activity and are shared
 * with its other code. This listener resets retryCount only when playback becomes ready.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.R;

import com.brivetor.player.ui.PlayerActivity;

public final class PlayerEventListener implements Player.Listener {

    public final PlayerActivity activity;
    public final ExoPlayer player;

    public PlayerEventListener(PlayerActivity activity, ExoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        PlayLog.INSTANCE.logAsync("exo state=" + state);
        switch (state) {
            case Player.STATE_BUFFERING:
                activity.showStatus(activity.isLive ? "A sintonizar…" : "A carregar…", true);
                // Remove sempre o timeout anterior antes de o rearmar.
                if (activity.isLive && !activity.userStopped) {
                    // The timeout is 12000 ms on a slow network and 10000 ms otherwise, and it is
                    // armed only for live streams the user has not stopped.
                    activity.handler.removeCallbacks(activity.bufferingTimeout);
                    activity.handler.postDelayed(activity.bufferingTimeout,
                            activity.isSlowNetwork ? 12000L : 10000L);
                }
                break;
            case Player.STATE_READY:
                // Reaching READY cancels pending work, hides the error view with empty text,
                // cancels both timeouts and resets retryCount, so a later failure gets a fresh two
                // retries.
                PlayerActivity.clearPendingWork(activity);
                activity.showError("", false);
                activity.handler.removeCallbacks(activity.bufferingTimeout);
                activity.handler.removeCallbacks(activity.stallTimeout);
                activity.retryCount = 0;
                // Ao vivo: arma o temporizador de bloqueio (20 s).
                if (activity.isLive && !activity.userStopped) {
                    activity.handler.postDelayed(activity.stallTimeout,
                            20000L);
                }
                break;
            case Player.STATE_ENDED:
                PlayerActivity.clearPendingWork(activity);
                // getOrNull returns null past the end of the playlist. With three items and
                // currentIndex 2, index 3 is null, so a live stream falls to the retry branch and
                // anything else just stops.
                if (kotlin.collections.CollectionsKt.getOrNull(activity.playlist, activity.currentIndex + 1) != null) {
                    activity.playItemAt(activity.currentIndex + 1);
                } else if (activity.isLive && activity.retryCount < 2) {
                    // Stream ao vivo terminou → tenta retomar sem ecrã de erro.
                    activity.retryCount++;
                    final int token = activity.requestToken;
                    activity.showStatus("A recuperar ligação…", true);
                    // The first retry waits 900 ms and the second 2000 ms, and the token read at
                    // scheduling time is handed to the resume task. A further end with retryCount
                    // at 2 schedules nothing.
                    final long delay = activity.retryCount == 1 ? 900L : 2000L;
                    activity.handler.postDelayed(
                            new PlayerResumeTask(token, activity,1),
                            delay);
                }
                break;
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        ImageView playPause = activity.findViewById(R.id.exo_play_pause);
        // The icon shows pause while playing and play otherwise; nothing happens if the layout has
        // no such view.
        if (playPause != null) {
            playPause.setImageResource(
                    isPlaying ? com.play.player.R.drawable.ic_pause : com.play.player.R.drawable.ic_play);
        }
        // Fora do ao vivo, esconde os controlos 30 s depois de começar a reproduzir.
        activity.handler.removeCallbacks(activity.hideControlsRunnable);
        // The hide callback is always removed first, so pausing, or switching to a live stream,
        // cancels a pending hide.
        if (isPlaying && !activity.isLive) {
            activity.handler.postDelayed(activity.hideControlsRunnable, 30000L);
        }

        // Ao vivo: mede quanto tempo o stream esteve em pausa pedida pelo utilizador e, a partir
        // de 15 s, passa esse tempo à atividade quando a reprodução retoma.
        if (!activity.isLive || activity.sessionId <= 0) return;
        final long now = System.currentTimeMillis();
        if (!isPlaying) {
            // Só uma pausa pedida (sem playWhenReady) marca o início; paragens por buffering não.
            if (!player.getPlayWhenReady()) {
                activity.watchStartMillis = now;
            }
            return;
        }
        long seconds = 0L;
        if (activity.watchStartMillis > 0L) {
            // For example, pausing at 100000 ms and resuming at 118500 ms gives 18 s, which is
            // reported, while 9 s would be dropped. With no recorded pause the count stays 0.
            seconds = (now - activity.watchStartMillis) / 1000L;
        }
        // The start is cleared on every resume, so a resume after a buffering stop reports
        // nothing.
        activity.watchStartMillis = 0L;
        if (seconds >= 15L) {
            activity.reportWatchTime(seconds);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Recovery is tried in order: fallback URL, alternative engine, live retry, then
        // alternative server. Each step that acts returns, and the error screen appears only when
        // none applies.
        PlayLog.INSTANCE.logAsync("exo error " + error.errorCode + " code=" + PlayerActivity.describeError(activity, error));
        // 1) Tenta uma vez o URL de gravação alternativo (se existir).
        if (activity.fallbackUrl != null && !activity.fallbackTried) {
            // The flag is set before preparing, so if the fallback URL also fails, this step is
            // skipped and the later ones are tried.
            activity.fallbackTried = true;
            activity.showStatus("A tentar gravação alternativa…", true);
            player.setMediaItem(activity.buildMediaItem(activity.fallbackUrl));
            player.prepare();
            return;
        }
        // 2) Erro de formato/descodificação/áudio (códigos 3000–5999) com o motor "auto" → tenta o motor alternativo.
        if (3000 <= error.errorCode && error.errorCode < 6000
                && activity.prefs.getPlayerEngine().equals("auto")
                && !activity.getIntent().getBooleanExtra("fromVlc", false)) {
            final String retryUrl = activity.currentUrl;
            // Live streams restart from 0. Other content resumes at the current position, clamped
            // so that a negative position becomes 0.
            final long pos = activity.isLive ? 0L
                    : Math.max(player.getCurrentPosition(), 0L);
            activity.startFallbackPlayback(pos, retryUrl);
            return;
        }
        // 3) Erro de rede (ou atrás da janela ao vivo) num stream ao vivo → retoma automaticamente, até 2 vezes.
        if (activity.isLive
                && (2000 <= error.errorCode && error.errorCode < 3000 || error.errorCode == 1002)
                && activity.retryCount < 2) {
            // retryCount is shared with the ended path, so ended and error retries together stop
            // at two. Code 1002 is retried here alongside the 2000–2999 range.
            activity.retryCount++;
            final int token = activity.requestToken;
            final long delay = activity.retryCount == 1 ? 900L : 2000L;
            activity.showStatus("A recuperar ligação…", true);
            activity.handler.postDelayed(
                    new PlayerResumeTask(token, activity,0),
                    delay);
            return;
        }
        // 3b) Erro de rede: tenta uma única vez o servidor alternativo (conteúdo que não é canal ao vivo,
        //     reprodução ao vivo ou gravação de um canal ao vivo).
        if (2000 <= error.errorCode && error.errorCode < 3000) {
            ListItem ch0 = activity.currentChannel;
            if (ch0 != null) {
                // Archive playback means a live channel played not live with a positive
                // archiveStart and archiveDuration. For example, a live channel played not live
                // with archiveStart 0 skips this step and reaches the error screen.
                boolean isArchive = ch0.kind == ContentType.LIVE && !activity.isLive
                        && activity.archiveStart > 0L && activity.archiveDuration > 0;
                if (ch0.kind != ContentType.LIVE || activity.isLive || isArchive) {
                    if (!activity.alternativeServerTried) {
                        activity.alternativeServerTried = true;
                        final int token = activity.requestToken;
                        // The retry position comes from the activity's mediaPlayer: 0 when it is
                        // null, and clamped to 0 when negative.
                        final long retryAtMs = activity.mediaPlayer != null
                                ? Math.max(activity.mediaPlayer.getCurrentPosition(), 0L) : 0L;
                        activity.showStatus("A tentar servidor alternativo…", true);
                        activity.launchRetry(
                                new PlaybackRetryCoroutine(token, activity, ch0.itemId, error, isArchive, ch0, retryAtMs));
                    }
                    // This return runs whether or not a retry was launched. Once the alternative
                    // server has been tried, later network errors in these cases end here without
                    // the error screen.
                    return;
                }
            }
        }
        // 4) Desistiu de vez → ecrã de erro com motivo claro.
        activity.showStatus("", false);
        activity.showError(
                PlayerActivity.describeError(activity, error)+ " · Verifique a ligação e tente novamente.", true);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        String pendingLabel = activity.pendingSubtitleLabel;
        // A pending label is kept until a text track with exactly that label appears, so it
        // survives track changes that do not contain it.
        if (pendingLabel != null) {
            Player current = activity.mediaPlayer;
            if (current != null) {
                // Volta a selecionar a faixa de legendas com o rótulo pendente, se já existir.
                search:
                for (Tracks.Group group : current.getCurrentTracks().getGroups()) {
                    if (group.getType() == C.TRACK_TYPE_TEXT) {
                        for (int i = 0; i < group.length; i++) {
                            if (pendingLabel.equals(group.getTrackFormat(i).label)) {
                                // The pending label is cleared before the selection is applied, so
                                // later track changes do not apply it again.
                                activity.pendingSubtitleLabel = null;
                                Player target = activity.mediaPlayer;
                                if (target == null) {
                                    break search;
                                }
                                // Existing text overrides are cleared and text is re-enabled, so
                                // the chosen track becomes the only text override even if
                                // subtitles were turned off.
                                TrackSelectionParameters.Builder builder = target.getTrackSelectionParameters()
                                        .buildUpon().clearOverridesOfType(C.TRACK_TYPE_TEXT);
                                builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                                        .addOverride(new TrackSelectionOverride(group.getMediaTrackGroup(), i));
                                target.setTrackSelectionParameters(builder.build());
                                break search;
                            }
                        }
                    }
                }
            }
        }
        // Track controls and indicators are refreshed on every track change, whether or not a
        // label was pending.
        activity.updateTrackControls();
        activity.updateTrackIndicators();
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        int height = videoSize.height;
        TextView quality = activity.findViewById(com.play.player.R.id.player_quality);
        if (quality != null) {
            // Height maps to a label: 2160 or more gives 4K, 1080 gives FHD, 720 gives HD and 480
            // gives 480p. A height of 0 or less gives empty text, which hides the view.
            quality.setText(height >= 2160 ? "4K"
                    : height >= 1080 ? "FHD" : height >= 720 ? "HD" : height > 0 ? height + "p" : "");
            CharSequence text = quality.getText();
            quality.setVisibility(text != null && !kotlin.text.StringsKt.isBlank(text) ? View.VISIBLE : View.GONE);
        }
    }

}
