package unnamed;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The part of CoordinatorLayout.Behavior that CoordinatorLayoutParams (the tree's copy of
 * CoordinatorLayout.LayoutParams) calls: the XML constructor and the attach callback, which does
 * nothing unless a subclass overrides it.
 */
public abstract class Behavior {
    public Behavior() {
    }

    public Behavior(Context context, AttributeSet attrs) {
    }

    public void onAttachedToLayoutParams(CoordinatorLayoutParams params) {
    }
}
