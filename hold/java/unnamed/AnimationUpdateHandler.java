/*
 * Feeds ValueAnimator frames to one of three targets, chosen by kind at construction, and the
 * animated value must be a Float in every case or the cast throws ClassCastException. Kind 0
 * copies the value into the interpolation of a bottom sheet's shape drawable. Kind 1 turns it into
 * one alpha for a scrollbar's thumb and track. Any other kind passes it to x0.k on a
 * TextInputLayout, so the target must be the type its kind expects.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

public final class AnimationUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AnimationUpdateHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.kind) {
            case 0: {
                float progress = (Float) animator.getAnimatedValue();
                SheetShapeDrawable drawable = ((BottomSheetBehavior) this.target).i;
                if (drawable != null) {
                    SheetShapeState state = drawable.state;
                    // Only a changed value sets dirty and invalidates the drawable, so frames that
                    // repeat the same progress trigger no redraw.
                    if (state.interpolation != progress) {
                        state.interpolation = progress;
                        drawable.dirty = true;
                        drawable.invalidateSelf();
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                // A 0..1 fraction maps to 0..255 by truncation, so 0.5 gives 127.5, which becomes
                // 127.
                int alpha = (int) (((Float) animator.getAnimatedValue()).floatValue() * 255.0F);
                ScrollbarController holder = (ScrollbarController) this.target;
                holder.thumbDrawable.setAlpha(alpha);
                holder.trackDrawable.setAlpha(alpha);
                // Both drawables take the same alpha, and then the host view is invalidated so its
                // next draw uses it.
                holder.hostView.invalidate();
                return;
            }
            default:
                ((TextInputLayout) this.target).x0.k((Float) animator.getAnimatedValue());
                break;
        }
    }
}
