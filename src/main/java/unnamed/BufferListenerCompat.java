/*
 * Holds static attach and detach hooks for a MediaCodec buffer-available listener; both bodies are
 * empty, so calling them has no effect.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

public abstract class BufferListenerCompat {
    // Intentionally does nothing.
    public static void attachBufferListener(MediaCodecAdapter.OnBufferAvailableListener onBufferAvailableListener) {
    }

    // Intentionally does nothing.
    public static void detachBufferListener(MediaCodecAdapter.OnBufferAvailableListener onBufferAvailableListener) {
    }
}
