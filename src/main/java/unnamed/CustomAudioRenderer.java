/*
 * Plays MPEG Layer II audio through Mp2AudioDecoder. supportsFormatInternal accepts only that MIME
 * type, and only when the sink can play 16-bit PCM with the stream's channel count and sample
 * rate. createDecoder builds the decoder and remembers the input format. getOutputFormat then
 * reports the PCM format the sink receives.
 */
package unnamed;

import android.os.Handler;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.Util;
import androidx.media3.decoder.CryptoConfig;
import androidx.media3.decoder.Decoder;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.decoder.DecoderOutputBuffer;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DecoderAudioRenderer;

/**
 * Plays MPEG-1/2 Layer II audio (common on TV streams, often unsupported by device codecs) through
 * the JLayer-based Mp2AudioDecoder, as 16-bit PCM. CustomRenderersFactory puts it before the
 * MediaCodec audio renderer.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CustomAudioRenderer extends DecoderAudioRenderer {
    // Size of both the input and output buffer arrays handed to each new decoder.
    private static final int BUFFER_COUNT = 16;

    /** The input format, for channel count and sample rate until the decoder knows them. */
    private Format inputFormat;

    public CustomAudioRenderer(Handler eventHandler, AudioRendererEventListener eventListener, AudioSink audioSink) {
        super(eventHandler, eventListener, audioSink);
    }

    @Override
    public String getName() {
        return "Mp2AudioRenderer";
    }

    @Override
    protected int supportsFormatInternal(Format format) {
        if (!MimeTypes.AUDIO_MPEG_L2.equals(format.sampleMimeType)) {
            return C.FORMAT_UNSUPPORTED_TYPE;
        }
        // The stream type is known here, but the sink cannot play its 16-bit PCM form, so it
        // counts as an unsupported subtype rather than a handled format.
        if (!sinkSupportsFormat(Util.getPcmFormat(C.ENCODING_PCM_16BIT, format.channelCount, format.sampleRate))) {
            return C.FORMAT_UNSUPPORTED_SUBTYPE;
        }
        return C.FORMAT_HANDLED;
    }

    @Override
    protected Decoder createDecoder(Format format, CryptoConfig cryptoConfig) {
        // Kept as the fallback that getOutputFormat reads while the decoder has not yet reported
        // its own values.
        inputFormat = format;
        return new Mp2AudioDecoder(new DecoderInputBuffer[BUFFER_COUNT], new DecoderOutputBuffer[BUFFER_COUNT]);
    }

    @Override
    protected Format getOutputFormat(Decoder decoder) {
        Mp2AudioDecoder mp2 = (Mp2AudioDecoder) decoder;
        // A decoder value of zero or less falls back to the input format. For example, a decoder
        // reporting 0 channels and 44100 Hz, with an input format of 2 channels, gives stereo
        // 16-bit PCM at 44100 Hz.
        int channels = mp2.getChannelCount() > 0 ? mp2.getChannelCount() : inputFormat.channelCount;
        int sampleRate = mp2.getSampleRate() > 0 ? mp2.getSampleRate() : inputFormat.sampleRate;
        return Util.getPcmFormat(C.ENCODING_PCM_16BIT, channels, sampleRate);
    }
}
