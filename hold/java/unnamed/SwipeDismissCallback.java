/*
 * Handles horizontal swipe-to-dismiss for a child view of a SwipeDismissBehavior through drag
 * callbacks. A pointer captures the view, and the view's left edge is stored in initialLeft. While
 * the view is dragged, the horizontal position is clamped to the range that the behavior's field e
 * allows, the top stays fixed, and the alpha fades as the view moves. On release, the code decides
 * between dismissing and snapping back, then either posts a SettleRunnable or reports the
 * dismissal at once. Drag-state changes pause or resume ActivityNavigator for the item of the
 * behavior's listener b.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

public final class SwipeDismissCallback extends Closeables {

    /**
     * Left edge of the view at capture time. The clamp bounds, the fade distances and the settle
     * targets are all measured from this value.
     */
    public int initialLeft;
    public final SwipeDismissBehavior behavior;
    /**
     * Holds -1 while no pointer owns the view. In that state any pointer may capture it; otherwise
     * only the same pointer may. It is reset to -1 on release.
     */
    public int capturedPointerId = -1;

    public SwipeDismissCallback(SwipeDismissBehavior behavior) {
        super();
        this.behavior = behavior;
    }

    @Override
    public final int getViewWidth(View childView) {
        return childView.getWidth();
    }

    @Override
    public final void onViewCaptured(int pointerId, View capturedChild) {
        this.capturedPointerId = pointerId;
        this.initialLeft = capturedChild.getLeft();
        ViewParent parent = capturedChild.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeBehavior = this.behavior;
            // The behavior's flag d is raised only for the length of the disallow-intercept
            // request and is cleared right after it.
            swipeBehavior.d = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeBehavior.d = false;
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        DismissListener2 listener = this.behavior.b;
        if (listener != null) {
            SwipeItem item = listener.item;
            // State 0 resumes the item's key, and states 1 and 2 pause it. Any other value does
            // nothing, and nothing happens at all when there is no listener.
            if (state != 0) {
                if (state == 1 || state == 2) {
                    ActivityNavigator.instance().pause(item.key);
                }
            } else {
                ActivityNavigator.instance().resume(item.key);
            }
        }
    }

    @Override
    public final void onViewPositionChanged(View child, int left, int top) {
        float startAlphaSwipeDistance = this.behavior.g;
        float endAlphaSwipeDistance = this.behavior.h;
        float distance = child.getWidth() * startAlphaSwipeDistance;
        float endDistance = child.getWidth() * endAlphaSwipeDistance;
        // The distance is taken from initialLeft in either direction, so the fade is the same on
        // both sides.
        float swipeProgress = (float)Math.abs(left - this.initialLeft);
        float alpha;
        // Worked example: width 200, g 0.1 and h 0.6 give distance 20 and endDistance 120. A swipe
        // of 70 gives alpha 1 - 50/100 = 0.5. The division is reached only when distance < swipe <
        // endDistance, so its divisor is always positive.
        if (swipeProgress <= distance) {
            alpha = 1.0F;
        } else if (swipeProgress >= endDistance) {
            alpha = 0.0F;
        } else {
            alpha = 1.0F - (swipeProgress - distance) / (endDistance - distance);
            alpha = Math.max(0.0F, alpha);
            alpha = Math.min(alpha, 1.0F);
        }

        child.setAlpha(alpha);
    }

    @Override
    public final void onViewReleased(View child, float xvel, float yvel) {
        this.capturedPointerId = -1;
        int childWidth = child.getWidth();
        boolean dismiss = true;
        int targetLeft;
        SwipeDismissBehavior behavior = this.behavior;
        // With a nonzero velocity, the fling decides the outcome. If e is 2, any fling dismisses.
        // If e is 0, a positive xvel dismisses in left-to-right layout and a negative one in
        // right-to-left layout (layout direction 1). If e is 1, those cases are reversed. Any
        // other value of e snaps the view back.
        if (xvel != 0.0F) {
            WeakHashMap tags = DK.tags;
            boolean isRtl = child.getLayoutDirection() == 1;
            int swipeDirection = behavior.e;
            if (swipeDirection != 2) {
                boolean swipingLeft;
                if (swipeDirection == 0) {
                    if (isRtl) {
                        swipingLeft = xvel < 0.0F;
                    } else {
                        swipingLeft = xvel > 0.0F;
                    }

                    if ((swipingLeft)) {
                        swipingLeft = true;
                    } else {
                        swipingLeft = false;
                    }
                } else if (swipeDirection == 1) {
                    if (isRtl) {
                        swipingLeft = xvel > 0.0F;
                    } else {
                        swipingLeft = xvel < 0.0F;
                    }

                    if ((swipingLeft)) {
                        swipingLeft = true;
                    } else {
                        swipingLeft = false;
                    }
                } else {
                    swipingLeft = false;
                }

                if (swipingLeft) {
                    dismiss = true;
                } else {
                    dismiss = false;
                }
            }

            // A dismiss target lies one full width from initialLeft: to the left for a negative
            // velocity, otherwise on the side where the view now sits. Without a dismiss, the
            // target is initialLeft.
            if (dismiss) {
                if (xvel < 0.0F) {
                    targetLeft = this.initialLeft - childWidth;
                } else if (child.getLeft() >= this.initialLeft) {
                    targetLeft = this.initialLeft + childWidth;
                } else {
                    targetLeft = this.initialLeft - childWidth;
                }
            } else {
                targetLeft = this.initialLeft;
            }
        } else {
            // With zero velocity, only the drag distance counts. For example, width 300 and f 0.5
            // give a threshold of 150, so a drag of 160 dismisses and a drag of 140 snaps back.
            int left = child.getLeft();
            int dx = left - this.initialLeft;
            int threshold = Math.round(child.getWidth() * behavior.f);
            if (Math.abs(dx) >= threshold) {
                dismiss = true;
            } else {
                dismiss = false;
            }

            if (dismiss) {
                if (xvel < 0.0F) {
                    targetLeft = this.initialLeft - childWidth;
                } else if (child.getLeft() >= this.initialLeft) {
                    targetLeft = this.initialLeft + childWidth;
                } else {
                    targetLeft = this.initialLeft - childWidth;
                }
            } else {
                targetLeft = this.initialLeft;
            }
        }

        // When o accepts the target, settling continues on later animation frames through
        // SettleRunnable, which carries the dismiss flag. Otherwise a dismissed view is reported
        // to the listener immediately.
        if (behavior.a.o(targetLeft, child.getTop())) {
            WeakHashMap tags = DK.tags;
            Runnable settleRunnable = new SettleRunnable(this.behavior, child, dismiss);
            child.postOnAnimation(settleRunnable);
        } else if (dismiss) {
            DismissListener2 listener = behavior.b;
            if (listener != null) {
                listener.onDismissed(child);
            }
        }
    }

    @Override
    public final boolean tryCaptureView(int pointerId, View child) {
        // Capture also requires r to accept the child.
        return (this.capturedPointerId == -1 || this.capturedPointerId == pointerId)
                && this.behavior.r(child);
    }

    @Override
    public final int clampViewPositionHorizontal(int left, View child) {
        WeakHashMap tags = DK.tags;
        boolean isRtl = child.getLayoutDirection() == 1;
        int swipeDirection = this.behavior.e;
        int minLeft;
        int maxLeft;
        if (swipeDirection == 0) {
            if (isRtl) {
                minLeft = this.initialLeft - child.getWidth();
                maxLeft = this.initialLeft;
            } else {
                minLeft = this.initialLeft;
                maxLeft = this.initialLeft + child.getWidth();
            }
        } else if (swipeDirection != 1) {
            minLeft = this.initialLeft - child.getWidth();
            maxLeft = this.initialLeft + child.getWidth();
        } else if (isRtl) {
            minLeft = this.initialLeft;
            maxLeft = this.initialLeft + child.getWidth();
        } else {
            minLeft = this.initialLeft - child.getWidth();
            maxLeft = this.initialLeft;
        }

        return Math.min(Math.max(minLeft, left), maxLeft);
    }

    @Override
    public final int clampViewPositionVertical(int top, View child) {
        // Returning the current top keeps the view from moving vertically.
        return child.getTop();
    }

}
