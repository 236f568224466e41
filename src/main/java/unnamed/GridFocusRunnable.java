/*
 * Deferred focus action on MainActivity's grid, chosen by kind. Kind 0 focuses the item view
 * already bound at the given adapter position, and does nothing if that position has no holder.
 * Every other kind selects the given item through selectItem; for a negative index it selects item
 * 0, but only when nothing in the grid has focus. The two-argument constructor fixes kind 0.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.player.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GridFocusRunnable implements Runnable {

    /**
     * 0 focuses directly; 1 and any other value run identical selection code.
     */
    public final int kind;
    /**
     * Adapter position; in kinds other than 0, a negative value means no specific item.
     */
    public final int position;
    public final MainActivity activity;

    public GridFocusRunnable(MainActivity activity, int position) {
        this.kind = 0;
        this.activity = activity;
        this.position = position;
    }

    public GridFocusRunnable(int index, MainActivity activity, int kind) {
        this.kind = kind;
        this.position = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int index = this.position;
        final MainActivity activity = this.activity;
        switch (kind) {
            case 0: {
                final int defaultIndex = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                final RecyclerView grid = activity.grid;
                if (grid == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("grid");
                    throw null;
                }
                // findViewHolderForAdapterPosition returns null for positions that are not laid
                // out, so items off screen are not focused here.
                final RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(index);
                if (holder != null) {
                    final View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Example: index 3 selects item 3; index -1 does nothing if focus is already
                // inside the grid, and selects item 0 if it is not.
                if (index >= 0) {
                    MainActivity.selectItem(activity, index);
                }
                else {
                    final View grid = activity.grid;
                    if (grid == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("grid");
                        throw null;
                    }
                    // findFocus is null when neither the grid nor any descendant holds focus, the
                    // only case where the default selection is made.
                    if (grid.findFocus() == null) {
                        MainActivity.selectItem(activity, 0);
                    }
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Same rule as kind 1: a non-negative index is selected directly.
                if (index >= 0) {
                    MainActivity.selectItem(activity, index);
                }
                else {
                    final View grid = activity.grid;
                    if (grid == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("grid");
                        throw null;
                    }
                    if (grid.findFocus() == null) {
                        MainActivity.selectItem(activity, 0);
                    }
                }
                return;
            }
        }
    }
}
