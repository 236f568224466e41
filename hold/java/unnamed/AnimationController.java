/*
 * Picks an animation implementation by API level: on 30 and above it wraps a Sender built from the
 * arguments, otherwise it builds the legacy implementation directly.
 */
package unnamed;

import android.os.Build;
import android.view.animation.Interpolator;

public final class AnimationController {
    public AnimationImpl impl;

    public AnimationController(int i, Interpolator interpolator, long duration) {
        this.impl = Build.VERSION.SDK_INT >= 30 ? new AnimationImplApi30(Sender.create(i, interpolator, duration)) : new AnimationImplLegacy(i, interpolator, duration);
    }
}
