/*
 * Listens to one item's move animation on behalf of PendingItemAnimator. On cancel it puts the
 * view back at zero translation on each axis that moved. On end it detaches itself from the
 * animator, reports the holder as finished, drops it from the owner's running moves and lets the
 * owner check whether all of its animations are done.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class MoveAnimatorListener extends AnimatorListenerAdapter {
    public final PendingItemAnimator owner;
    public final androidx.recyclerview.widget.g holder;
    public final int deltaX;
    public final View view;
    public final int deltaY;
    public final ViewPropertyAnimator animator;

    public MoveAnimatorListener(PendingItemAnimator owner, androidx.recyclerview.widget.g holder, int deltaX, View view, int deltaY, ViewPropertyAnimator animator) {
        super();

        this.owner = owner;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Nothing to prepare when the move starts.
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Axes with a zero delta are left as they are.
        if (deltaX != 0) {
            view.setTranslationX(0);
        }
        if (deltaY != 0) {
            view.setTranslationY(0);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A ViewPropertyAnimator keeps its listener across animations of the same view, so
        // clearing it first stops this callback from firing for a later animation.
        animator.setListener(null);

        final PendingItemAnimator owner = this.owner;
        final androidx.recyclerview.widget.g holder = this.holder;

        owner.dispatchAnimationFinished(holder);
        // The holder is removed before dispatchFinishedWhenDone so that check no longer counts
        // this move as running.
        owner.moveAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }
}
