/*
 * Runs a view's callback when its animation ends normally, and keeps the shared table of running
 * animators in NavLabelAnimations tidy.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final LeaveTopProvider callback;
    public boolean cancelled;
    public final View target;

    public AnimatorEndListener(final View target, final LeaveTopProvider callback) {
        super();
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        // Animator also calls onAnimationEnd after a cancel, so this flag is what keeps leaveTop
        // from running then.
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        final WeakHashMap<View, Animator> runningAnimators = NavLabelAnimations.runningAnimators;
        // Removes the entry only if it still points to this animator; a newer animator started on
        // the same view keeps its entry.
        if (runningAnimators.get(this.target) == animator) {
            runningAnimators.remove(this.target);
        }
        if (!this.cancelled) {
            this.callback.leaveTop();
        }
    }
}
