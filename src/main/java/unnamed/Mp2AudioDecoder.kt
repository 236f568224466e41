/*
 * Decodes MPEG audio frames with the javazoom decoder inside Media3's SimpleDecoder. Each input
 * buffer's bytes are read frame by frame into PCM chunks, which are then written as native-order
 * 16-bit samples into a single output buffer stamped with the input time. channelCount and
 * sampleRate come from the last frame that produced samples. They are volatile so readers on other
 * threads see the update. A reset discards the decoder so decoding restarts fresh.
 */
package unnamed

import androidx.media3.decoder.DecoderException
import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.decoder.DecoderOutputBuffer
import androidx.media3.decoder.SimpleDecoder
import androidx.media3.decoder.SimpleDecoderOutputBuffer
import java.io.ByteArrayInputStream
import java.nio.ByteOrder
import javazoom.jl.decoder.Bitstream
import javazoom.jl.decoder.Decoder
import javazoom.jl.decoder.SampleBuffer

class Mp2AudioDecoder(
    inputBuffers: Array<DecoderInputBuffer>,
    outputBuffers: Array<DecoderOutputBuffer>,
) : SimpleDecoder<DecoderInputBuffer, DecoderOutputBuffer, DecoderException>(inputBuffers, outputBuffers) {

    /**
     * This flag makes only the first failure get logged, while each failure still returns its own
     * DecoderException.
     */
    @Volatile
    private var decodeFailed = false

    private var decoder: Decoder? = null

    @Volatile
    var channelCount = 0
        private set

    @Volatile
    var sampleRate = 0
        private set

    override fun getName(): String = "Mp2Decoder"

    override fun createInputBuffer(): DecoderInputBuffer = DecoderInputBuffer(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_NORMAL)

    /**
     * The release callback hands the buffer back to SimpleDecoder's pool through
     * releaseOutputBuffer.
     */
    override fun createOutputBuffer(): DecoderOutputBuffer = SimpleDecoderOutputBuffer { outputBuffer ->
        releaseOutputBuffer(outputBuffer)
    }

    override fun createUnexpectedDecodeException(error: Throwable): DecoderException =
        DecoderException("Unexpected mp2 decode error", error)

    override fun decode(
        inputBuffer: DecoderInputBuffer,
        outputBuffer: DecoderOutputBuffer,
        reset: Boolean,
    ): DecoderException? {
        val simpleOutputBuffer = outputBuffer as SimpleDecoderOutputBuffer
        return try {
            decodeFrames(inputBuffer, simpleOutputBuffer, reset)
            null
        } catch (error: Throwable) {
            if (!decodeFailed) {
                decodeFailed = true
                PlayLog.INSTANCE.logAsync("mp2 decoder failed: ${PlayLog.errorSummary(error)}")
            }
            DecoderException("mp2 decoder failed", error)
        }
    }

    private fun decodeFrames(
        inputBuffer: DecoderInputBuffer,
        outputBuffer: SimpleDecoderOutputBuffer,
        reset: Boolean,
    ) {
        if (reset) {
            decoder = null
        }
        // The decoder is created lazily and kept across buffers, so its frame state carries over
        // until the next reset.
        val active = decoder ?: Decoder().also { decoder = it }

        val buffer = inputBuffer.data ?: return
        val dataBytes = ByteArray(buffer.remaining())
        buffer.get(dataBytes)

        val pcmShorts = ArrayList<ShortArray>(2)
        var totalSamples = 0
        val inputStream = ByteArrayInputStream(dataBytes)
        val bitstream = Bitstream(inputStream)

        try {
            // A broken or truncated frame ends decoding of this buffer
            try {
                while (true) {
                    val frameHeader = bitstream.readFrame() ?: break

                    val sampleBuffer = active.decodeFrame(frameHeader, bitstream) as SampleBuffer
                    val bufferLength = sampleBuffer.bufferLength
                    // A frame that yields no samples adds nothing and leaves the reported format
                    // unchanged.
                    if (bufferLength > 0) {
                        channelCount = sampleBuffer.channelCount
                        sampleRate = sampleBuffer.sampleFrequency
                        pcmShorts += sampleBuffer.buffer.copyOf(bufferLength)
                        totalSamples += bufferLength
                    }
                    bitstream.closeFrame()
                }
            } catch (ignored: Exception) {
            }
        } finally {
            try {
                bitstream.close()
            } catch (ignored: Exception) {
            }
        }

        // When no frame decoded, the buffer is marked to be skipped instead of being sent out
        // empty.
        if (totalSamples == 0) {
            outputBuffer.shouldBeSkipped = true
            return
        }

        // totalSamples counts shorts across all channels, so the byte size is twice that. For
        // example, two stereo frames of 2304 shorts each give 4608 shorts, which is 9216 bytes.
        val vlcLikePcm = outputBuffer.init(inputBuffer.timeUs, totalSamples * 2)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
        for (chunk in pcmShorts) {
            vlcLikePcm.put(chunk)
        }
    }
}
