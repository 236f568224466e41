/*
 * Always returns the shared empty list and ignores both arguments.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaPeriod;

import java.util.Collections;
import java.util.List;

public abstract class PeriodLists {
    public static List empty(MediaPeriod mediaPeriod, List tracks) {
        return Collections.emptyList();
    }
}
