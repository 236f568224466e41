/*
 * Reports async buffer support as absent: supportsAsyncBuffers ignores both arguments and always
 * returns false.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

public abstract class MediaCodecCompat {
    public static boolean supportsAsyncBuffers(
            MediaCodecAdapter mediaCodec,
            MediaCodecAdapter.OnBufferAvailableListener listener) {
        return false;
    }
}
