package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.TrackSelector;

public final class ExoPlayerFactory implements ComponentFactory {
    public final int mode;
    public final TrackSelector trackSelector;

    public ExoPlayerFactory(TrackSelector trackSelector, int mode) {
        this.mode = mode;
        this.trackSelector = trackSelector;
    }

    @Override
    public final Object get() {
        // Mode 0 takes the first builder call; any other value takes the second, so no mode is
        // rejected.
        switch (this.mode) {
            case 0:
                return this.trackSelector;
            default:
                return this.trackSelector;
        }
    }
}
