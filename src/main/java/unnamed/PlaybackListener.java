/*
 * Lifecycle observer with six playback callbacks, for error, start, stop, pause, resume and seek,
 * each given a ValueSupplier.
 */
package unnamed;

import androidx.lifecycle.LifecycleObserver;

public interface PlaybackListener extends LifecycleObserver
{
    void onError(ValueSupplier playbackObject);

    void onStart(ValueSupplier playbackObject);

    void onStop(ValueSupplier playbackObject);

    void onPause(ValueSupplier playbackObject);

    void onResume(ValueSupplier playbackObject);

    void onSeek(ValueSupplier playbackObject);
}
