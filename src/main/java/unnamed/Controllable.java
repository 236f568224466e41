/*
 * Extends the playback listener contract with start, stop and release lifecycle calls.
 */
package unnamed;

public interface Controllable extends PlaybackListener {
    void release();
    void start();
    void stop();
}
