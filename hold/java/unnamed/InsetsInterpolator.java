/*
 * Animates window insets by driving an AnimationController's fraction from a ValueAnimator's
 * progress. Each update builds a new insets snapshot. Types whose bit is set in the mask are
 * interpolated between the start and end snapshots, and the others keep their start values. The
 * result is dispatched to the view with this controller as the only running animation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;
import java.util.List;

public final class InsetsInterpolator implements ValueAnimator.AnimatorUpdateListener {

    public final View view;
    public final InsetsSnapshot startInsets;
    public final InsetsSnapshot endInsets;
    public final AnimationController controller;
    public final int types;

    public InsetsInterpolator(AnimationController animationController, InsetsSnapshot startInsets, InsetsSnapshot endInsets, int types, View view) {
        this.controller = animationController;
        this.startInsets = startInsets;
        this.endInsets = endInsets;
        this.types = types;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        AnimationController animationController = this.controller;
        // Feeds the raw fraction in first, because the interpolated fraction read next is taken
        // from the same impl.
        animationController.impl.setFraction(animatedFraction);
        float interpolatedFraction = animationController.impl.getInterpolatedFraction();
        PathInterpolator pathInterpolator = InsetsAnimationUtils.INTERPOLATOR;
        int sdk = Build.VERSION.SDK_INT;
        InsetsSnapshot start = this.startInsets;
        // Picks the builder variant by SDK level: 30 and up, 29, or older. Each is seeded with the
        // start snapshot.
        InsetsBuilder builder = sdk >= 30 ? new DeliveryHandler(start) : sdk >= 29 ? new InsetsBuilderImpl(start) : new InsetsBuilderBase(start);
        int type = 1;
        // Visits the single-bit type masks 1, 2, 4 … 256, which is nine types.
        while (type <= 256) {
            // A type outside the animated mask is copied unchanged from the start snapshot.
            if ((this.types & type) == 0) {
                builder.setInsets(type, start.impl.getInsets(type));
            } else {
                Insets2 startValue = start.impl.getInsets(type);
                Insets2 endValue = this.endInsets.impl.getInsets(type);
                // Each edge offset is (start − end) × (1 − fraction), rounded by adding 0.5 and
                // truncating. For example, start left 100, end left 0 and fraction 0.25 give 100 ×
                // 0.75 + 0.5 = 75.5, so 75 is passed to subtractInsets.
                builder.setInsets(type, InsetsSnapshot.subtractInsets(startValue, (int) (((startValue.left - endValue.left) * (1.0f - interpolatedFraction)) + 0.5d), (int) (((startValue.top - endValue.top) * (1.0f - interpolatedFraction)) + 0.5d), (int) (((startValue.right - endValue.right) * (1.0f - interpolatedFraction)) + 0.5d), (int) (((startValue.bottom - endValue.bottom) * (1.0f - interpolatedFraction)) + 0.5d)));
            }
            type <<= 1;
        }
        InsetsSnapshot current = builder.build();
        List controllers = Collections.singletonList(animationController);
        InsetsAnimationUtils.dispatchInsets(this.view, current, controllers);
    }
}
