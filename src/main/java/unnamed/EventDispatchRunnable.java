package unnamed;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

/**
 * Calls a static method on the audio dispatcher when eventType is 0 and on the video dispatcher
 * for any other value. The dispatcher must match the chosen type or run throws ClassCastException.
 * Made with decoder counters instead, it passes them to the video dispatcher: action 0 reports the
 * renderer enabled, and every other value reports it disabled.
 */
public final class EventDispatchRunnable implements Runnable {
    public final String decoderName;
    public final long initializationDurationMs;
    public final long initializedTimestampMs;
    public final Object dispatcher;
    public final int eventType;
    public final int action;
    public final VideoRendererEventListener.EventDispatcher eventDispatcher;
    public final DecoderCounters counters;

    public EventDispatchRunnable(Object dispatcher, String decoderName, long initializedTimestampMs, long initializationDurationMs, int eventType) {
        this.eventType = eventType;
        this.dispatcher = dispatcher;
        this.decoderName = decoderName;
        this.initializedTimestampMs = initializedTimestampMs;
        this.initializationDurationMs = initializationDurationMs;
        this.action = 0;
        this.eventDispatcher = null;
        this.counters = null;
    }

    public EventDispatchRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int action) {
        this.action = action;
        this.eventDispatcher = eventDispatcher;
        this.counters = decoderCounters;
        this.dispatcher = eventDispatcher;
        this.decoderName = null;
        this.initializedTimestampMs = 0;
        this.initializationDurationMs = 0;
        this.eventType = 1;
    }

    @Override
    public final void run() {
        if (this.counters != null) {
            switch (this.action) {
                case 0:
                    this.eventDispatcher.enabled(this.counters);
                    break;
                default:
                    this.eventDispatcher.disabled(this.counters);
                    break;
            }
        } else if (this.eventType != 0) {
            ((VideoRendererEventListener.EventDispatcher) this.dispatcher).decoderInitialized(this.decoderName, this.initializedTimestampMs, this.initializationDurationMs);
        } else {
            ((AudioRendererEventListener.EventDispatcher) this.dispatcher).decoderInitialized(this.decoderName, this.initializedTimestampMs, this.initializationDurationMs);
        }
    }
}
