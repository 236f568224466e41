/*
 * Returns the given timestamp unchanged; the processor argument is ignored.
 */
package unnamed;

import androidx.media3.common.audio.AudioProcessor;

public abstract class AudioTimestamps {
    public static long adjustTimestamp(AudioProcessor processor, long timeUs) {
        return timeUs;
    }
}
