/*
 * Animator and transition listener for one view. While an animation runs, it puts the view on a
 * hardware layer if needed. It resets the view's transition alpha to 1 when an animation ends or
 * is cancelled. During a transition pause, it parks the current alpha in a view tag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.play.player.R;

public final class ViewTransitionListener extends AnimatorListenerAdapter implements TransitionCallbacks {
    public final View view;
    public boolean animationStarted = false;

    public ViewTransitionListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        onAnimationEnd(animator, false);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        View view = this.view;
        // Only a view with overlapping rendering and no layer (type 0) is moved to a hardware
        // layer (type 2). animationStarted records this so that only a layer this listener added
        // is removed at the end.
        if (view.hasOverlappingRendering() && view.getLayerType() == 0) {
            this.animationStarted = true;
            view.setLayerType(2, null);
        }
    }

    @Override
    public void onTransitionPause() {
        View view = this.view;
        // An invisible view (visibility other than 0) stores alpha 0 instead of its actual
        // transition alpha; resume clears the tag.
        view.setTag(R.id.transition_pause_alpha, Float.valueOf(view.getVisibility() == 0 ? TransitionUtils.impl.getTransitionAlpha(view) : 0.0f));
    }

    @Override
    public void onTransitionResume() {
        this.view.setTag(R.id.transition_pause_alpha, null);
    }

    @Override
    public void onAnimationEnd(Animator animator, boolean z) {
        View view = this.view;
        if (this.animationStarted) {
            view.setLayerType(0, null);
        }
        // Alpha is reset to 1 only when z is false; the layer is restored either way.
        if (!z) {
            Intrinsics viewUtils = TransitionUtils.impl;
            viewUtils.setTransitionAlpha(view, 1.0f);
            viewUtils.getClass();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        TransitionUtils.impl.setTransitionAlpha(this.view, 1.0f);
    }

    @Override
    public void onTransitionStart(TransitionHandle transition) {
    }

    @Override
    public void onTransitionEnd(TransitionHandle transition) {
    }

    @Override
    public void onTransitionCancel(TransitionHandle transition) {
    }

    @Override
    public void onTransitionRestart(TransitionHandle transition) {
        throw null;
    }

    @Override
    public void onTransitionFinish(TransitionHandle transition) {
        throw null;
    }
}
