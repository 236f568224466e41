package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.player.ui.LiveActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Deferred action on LiveActivity. Kinds 0 and 2 or above request focus on the channel item at
 * position. Kind 1 scrolls categoriesView to position unless the category item at position is
 * returned and fits within the list width.
 */
public final class ScrollToItemRunnable implements Runnable {
    public final int kind;
    public final LiveActivity activity;
    public final int position;

    /**
     * The constructor takes position before kind, unlike the field order.
     */
    public ScrollToItemRunnable(LiveActivity liveActivity, int i, int i2) {
        this.kind = i2;
        this.activity = liveActivity;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.position;
        LiveActivity liveActivity = this.activity;
        switch (this.kind) {
            case 0:
                List list = LiveActivity.specialCategoryIds;
                Intrinsics.checkNotNullParameter(liveActivity, "this$0");
                // channelsView must be initialised before this runs; otherwise an
                // uninitialized-property exception is thrown.
                RecyclerView channelsView = liveActivity.channelsView;
                if (channelsView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelsView");
                    throw null;
                }
                RecyclerView.ViewHolder holder = channelsView.findViewHolderForAdapterPosition(i);
                View itemView;
                // If no holder is returned there is nothing to focus, and the runnable ends quietly.
                if (holder == null || (itemView = holder.itemView) == null) {
                    return;
                }
                itemView.requestFocus();
                return;
            case 1:
                RecyclerView categoriesView = liveActivity.categoriesView;
                if (categoriesView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("categoriesView");
                    throw null;
                }
                RecyclerView.ViewHolder holder2 = categoriesView.findViewHolderForAdapterPosition(i);
                if (holder2 != null) {
                    int right = holder2.itemView.getRight();
                    RecyclerView categoriesView2 = liveActivity.categoriesView;
                    if (categoriesView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("categoriesView");
                        throw null;
                    }
                    // An item whose right edge is at or inside the list width is left alone. Only
                    // an item cut off on the right, or one with no holder, is scrolled to.
                    if (right <= categoriesView2.getWidth()) {
                        return;
                    }
                }
                RecyclerView categoriesView3 = liveActivity.categoriesView;
                if (categoriesView3 != null) {
                    categoriesView3.scrollToPosition(i);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("categoriesView");
                    throw null;
                }
            // Same as kind 0; every kind other than 0 and 1 lands here.
            default:
                Intrinsics.checkNotNullParameter(liveActivity, "this$0");
                RecyclerView channelsView2 = liveActivity.channelsView;
                if (channelsView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelsView");
                    throw null;
                }
                RecyclerView.ViewHolder holder3 = channelsView2.findViewHolderForAdapterPosition(i);
                View itemView3;
                if (holder3 == null || (itemView3 = holder3.itemView) == null) {
                    return;
                }
                itemView3.requestFocus();
                return;
        }
    }
}
