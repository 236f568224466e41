/*
 * Runs one deferred action on an EpgActivity's row list. The activity, the row position and the
 * mode are fixed at construction, so each run repeats the same action. Mode 0 asks the activity's
 * adapter to rebind that row with a "programs" payload, and only while the list is not in layout
 * and the position is in range. Any other mode moves focus to the channel view inside that row.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.player.ui.EpgActivity;
import com.play.player.R;

public final class EpgListTask implements Runnable {
    /**
     * Picks the action: 0 rebinds the row, and any other value moves focus.
     */
    public final int mode;
    public final EpgActivity activity;
    /**
     * Adapter position of the target row; negative or out-of-range values make mode 0 do nothing.
     */
    public final int position;

    public EpgListTask(EpgActivity epgActivity, int index, int mode) {
        this.mode = mode;
        this.activity = epgActivity;
        this.position = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int position = this.position;
        EpgActivity epgActivity = this.activity;
        // Mode 0 refreshes the programs of a row; the other modes focus the channel view of a row.
        switch (this.mode) {
            case 0:
                int dayOffset = EpgActivity.defaultDayOffset;
                // Fails fast if the activity is null, before any of its fields are read.
                Intrinsics.checkNotNullParameter(epgActivity, "this$0");
                RecyclerView recyclerView = epgActivity.list;
                // An unset list raises UninitializedPropertyAccessException naming "list" instead
                // of being skipped.
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("list");
                    throw null;
                }
                // RecyclerView rejects change notifications during a layout pass, so the refresh
                // is dropped here and not retried.
                if (!recyclerView.isComputingLayout() && position >= 0) {
                    EpgAdapter epgAdapter = epgActivity.adapter;
                    if (epgAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // With 10 items, positions 0 to 9 pass and position 10 refreshes nothing.
                    if (position < epgAdapter.getItemCount()) {
                        RecyclerView.Adapter itemAdapter = epgActivity.adapter;
                        if (itemAdapter != null) {
                            // The "programs" payload reaches the adapter's payload-aware
                            // onBindViewHolder, so it can update part of the row.
                            itemAdapter.notifyItemChanged(position, "programs");
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            case 1:
                int focusDayOffset = EpgActivity.defaultDayOffset;
                Intrinsics.checkNotNullParameter(epgActivity, "this$0");
                RecyclerView recyclerView2 = epgActivity.list;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("list");
                    throw null;
                }
                // Returns null when the row has no laid-out holder, for example when it is off
                // screen, so focus is left unchanged.
                RecyclerView.ViewHolder holder = recyclerView2.findViewHolderForAdapterPosition(position);
                if (holder == null) {
                    return;
                }
                View view = holder.itemView;
                if (view == null) {
                    return;
                }
                View channelView = view.findViewById(R.id.channel);
                if (channelView == null) {
                    return;
                }
                channelView.requestFocus();
                return;
            default:
                // Does the same as mode 1, without the null check on the activity.
                RecyclerView recyclerView3 = epgActivity.list;
                if (recyclerView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("list");
                    throw null;
                }
                RecyclerView.ViewHolder holder2 = recyclerView3.findViewHolderForAdapterPosition(position);
                if (holder2 == null) {
                    return;
                }
                View view2 = holder2.itemView;
                if (view2 == null) {
                    return;
                }
                View channelView2 = view2.findViewById(R.id.channel);
                if (channelView2 == null) {
                    return;
                }
                channelView2.requestFocus();
                return;
        }
    }
}
