/*
 * Routes the three Animator callbacks to one of several targets chosen by kind. One listener class
 * therefore serves action bar overlays, tinted drawables, restartable animations, a bottom-view
 * scroll behavior, animation targets and AnimationCallback objects. Each branch casts target
 * without checking, so the caller must pair kind with a target of the matching type or the
 * callback fails with ClassCastException.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

import java.util.ArrayList;

public final class CallbackAnimatorListener extends AnimatorListenerAdapter {
	/**
	 * Selects the branch in each callback; in onAnimationEnd, kind 5 and any value without its own
	 * case go to AnimationCallback.onEnd.
	 */
	public final int kind;
	public final Object target;

	public CallbackAnimatorListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
        // For kind 0, cancel gets the same cleanup as end; kinds other than 0 and 5 only reach the
        // adapter's empty default.
        switch (kind) {
            case 0 -> {
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) target;
                actionBarOverlayLayout.y = null;
                actionBarOverlayLayout.l = false;
                return;
            }
            case 5 -> ((AnimationCallback) target).onCancel();
            default -> super.onAnimationCancel(animation);
        }
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		switch (kind) {
			case 0: {
				ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) target;
				actionBarOverlayLayout.y = null;
				actionBarOverlayLayout.l = false;
				return;
			}
			case 1: {
				AnimatedTintDrawable drawable = (AnimatedTintDrawable) target;
				// Iterates a copy, so adding or removing tintHelpers during the loop does not
				// disturb it; helpers whose tintList is null are skipped.
				ArrayList arrayList = new ArrayList(drawable.tintHelpers);
				int size = arrayList.size();
				for (int i = 0; i < size; i++) {
					DrawableTintHelper drawableTintHelper = (DrawableTintHelper) arrayList.get(i);
					ColorStateList colorStateList = drawableTintHelper.tintState.tintList;
					if (colorStateList != null) {
						TintUtils.applyTintList(drawable, colorStateList);
					}
				}
				return;
			}
			case 2:
				RestartableAnimation restartableAnimation = (RestartableAnimation) target;
				// Resetting before start makes every end trigger a fresh run, so the animation
				// repeats after each completion.
				restartableAnimation.reset();
				restartableAnimation.animator.start();
				return;
			case 3:
				((HideBottomViewOnScrollBehavior) target).h = null;
				return;
			case 4:
				((AnimationTarget) target).onAnimationFinished();
				// Detaching after the first end makes kind 4 a one-shot listener.
				animation.removeListener(this);
				return;
			default:
				((AnimationCallback) target).onEnd();
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
        switch (kind) {
            case 5 -> ((AnimationCallback) target).onStart();
            case 1 -> {
                AnimatedTintDrawable drawable = (AnimatedTintDrawable) target;
                ArrayList arrayList = new ArrayList(drawable.tintHelpers);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((DrawableTintHelper) arrayList.get(i)).applyTint(drawable);
                }
            }
            default -> super.onAnimationStart(animation);
        }
	}

	/**
	 * Fixes kind at 5, so start, cancel and end go to the callback's onStart, onCancel and onEnd.
	 */
	public CallbackAnimatorListener(AnimationCallback callback, View view) {
		this.kind = 5;
		this.target = callback;
	}
}
