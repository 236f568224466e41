package unnamed;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

/**
 * Passes decoder counters to the dispatcher. Action 0 calls EventDispatcher.e, and every other
 * value calls EventDispatcher.d.
 */
public final class EventDispatchRunnable implements Runnable {
    public final int action;
    public final VideoRendererEventListener.EventDispatcher eventDispatcher;
    public final DecoderCounters counters;

    public EventDispatchRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int action) {
        this.action = action;
        this.eventDispatcher = eventDispatcher;
        this.counters = decoderCounters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                VideoRendererEventListener.EventDispatcher.e(this.eventDispatcher, this.counters);
                break;
            default:
                VideoRendererEventListener.EventDispatcher.d(this.eventDispatcher, this.counters);
                break;
        }
    }
}
