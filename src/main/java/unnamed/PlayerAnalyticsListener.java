/*
 * An ExoPlayer analytics listener that writes one PlayLog line for each of these events: release,
 * video decoder setup, input format changes, codec and sink errors, load errors, play-when-ready
 * changes and the first rendered frame. Error lines include PlayLog.causeChain of the exception.
 * Load-error lines add the HTTP status and a diagnostic code built from the activity. The
 * activity's settings and streamList are read when each event arrives, so they must be set before
 * the matching events fire.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import com.brivetor.player.ui.PlayerActivity;

import java.io.IOException;

public final class PlayerAnalyticsListener implements AnalyticsListener {
    public final PlayerActivity activity;

    public PlayerAnalyticsListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayerReleased(AnalyticsListener.EventTime eventTime) {
        // Kotlin's null checks throw at once if a non-null parameter arrives as null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        PlayLog.INSTANCE.logAsync("exo released");
    }

    @Override
    public final void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(decoderName, "decoderName");
        PlayLog playLog = PlayLog.INSTANCE;
        PlayerSettings playerSettings = this.activity.settings;
        // If settings is still uninitialized when a decoder starts, this callback throws instead
        // of logging.
        if (playerSettings == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // The line pairs the chosen decoder with the user's software-decoding setting, for example
        // "exo video decoder <name> softwareSetting=true".
        playLog.logAsync("exo video decoder " + decoderName + " softwareSetting=" + playerSettings.isVideoSoftware());
    }

    @Override
    public final void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(format, "format");
        PlayLog playLog = PlayLog.INSTANCE;
        String str = format.sampleMimeType;
        String str2 = format.codecs;
        // A null codecs string becomes empty so "null" stays out of the line, giving "exo video
        // video/avc  1920x1080" with two spaces.
        if (str2 == null) {
            str2 = "";
        }
        playLog.logAsync("exo video " + str + " " + str2 + " " + format.width + "x" + format.height);
    }

    @Override
    public final void onVideoCodecError(AnalyticsListener.EventTime eventTime, Exception videoCodecError) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoCodecError, "videoCodecError");
        PlayLog.INSTANCE.logAsync("exo VIDEO CODEC ERROR " + PlayLog.causeChain(videoCodecError));
    }

    @Override
    public final void onAudioInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(format, "format");
        // Produces lines such as "exo audio audio/mp4a-latm 2ch 48000Hz". Fields the format leaves
        // unset print as Format.NO_VALUE, which is -1.
        PlayLog.INSTANCE.logAsync("exo audio " + format.sampleMimeType + " " + format.channelCount + "ch " + format.sampleRate + "Hz");
    }

    @Override
    public final void onAudioCodecError(AnalyticsListener.EventTime eventTime, Exception audioCodecError) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(audioCodecError, "audioCodecError");
        PlayLog.INSTANCE.logAsync("exo AUDIO CODEC ERROR " + PlayLog.causeChain(audioCodecError));
    }

    @Override
    public final void onAudioSinkError(AnalyticsListener.EventTime eventTime, Exception audioSinkError) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(audioSinkError, "audioSinkError");
        PlayLog.INSTANCE.logAsync("exo AUDIO SINK ERROR " + PlayLog.causeChain(audioSinkError));
    }

    @Override
    public final void onLoadError(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loadEventInfo, "loadEventInfo");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaLoadData, "mediaLoadData");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
        // Only failures caused by an HTTP response code carry a status, so a 404 logs http=404.
        // Any other IOException logs http=0, meaning there was no HTTP status.
        HttpDataSource.InvalidResponseCodeException it = error instanceof HttpDataSource.InvalidResponseCodeException ? (HttpDataSource.InvalidResponseCodeException) error : null;
        Integer httpStatus = it != null ? Integer.valueOf(it.responseCode) : null;
        // The appended code comes from ConnectionDiagnostics and combines the STREAM screen type,
        // the classified error and the current number of streams.
        PlayLog.INSTANCE.logAsync("exo load error " + PlayLog.causeChain(error) + " canceled=" + wasCanceled + " http=" + (httpStatus != null ? httpStatus.intValue() : 0) + " code=" + ConnectionDiagnostics.buildErrorCode(this.activity, ScreenType.STREAM, ConnectionDiagnostics.classify(error), this.activity.streamList.size()));
    }

    @Override
    public final void onPlayWhenReadyChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int reason) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        // reason is the player's raw integer change reason, logged without conversion.
        PlayLog.INSTANCE.logAsync("exo playWhenReady=" + playWhenReady + " reason=" + reason);
    }

    @Override
    public final void onRenderedFirstFrame(AnalyticsListener.EventTime eventTime, Object output, long renderTimeMs) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(output, "output");
        PlayLog.INSTANCE.logAsync("exo first frame");
    }
}
