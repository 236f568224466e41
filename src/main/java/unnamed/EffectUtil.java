/*
 * Returns the timestamp unchanged, whatever the effect.
 */
package unnamed;

import androidx.media3.common.Effect;

public abstract class EffectUtil {

    public static long adjustTimestamp(Effect effect, long timestamp) {
        return timestamp;
    }
}
