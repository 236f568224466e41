package unnamed;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

/**
 * Calls a static method on the audio dispatcher when eventType is 0 and on the video dispatcher
 * for any other value. The dispatcher must match the chosen type or run throws ClassCastException.
 */
public final class EventDispatchRunnable implements Runnable {
    public final String decoderName;
    public final long initializationDurationMs;
    public final long initializedTimestampMs;
    public final Object dispatcher;
    public final int eventType;

    public EventDispatchRunnable(Object dispatcher, String decoderName, long initializedTimestampMs, long initializationDurationMs, int eventType) {
        this.eventType = eventType;
        this.dispatcher = dispatcher;
        this.decoderName = decoderName;
        this.initializedTimestampMs = initializedTimestampMs;
        this.initializationDurationMs = initializationDurationMs;
    }

    @Override
    public final void run() {
        if (this.eventType != 0) {
            VideoRendererEventListener.EventDispatcher.a((VideoRendererEventListener.EventDispatcher) this.dispatcher, this.decoderName, this.initializedTimestampMs, this.initializationDurationMs);
        } else {
            AudioRendererEventListener.EventDispatcher.k((AudioRendererEventListener.EventDispatcher) this.dispatcher, this.decoderName, this.initializedTimestampMs, this.initializationDurationMs);
        }
    }
}
