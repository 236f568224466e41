/*
 * Moves focus between rows of a grid RecyclerView on up and down key presses. It keeps the column
 * when the target row is wide enough and otherwise lands on that row's last item. Items for which
 * typeAt returns 0 are skipped as targets, and leaveTop decides the outcome when there is no row
 * above.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class GridFocusKeyListener implements View.OnKeyListener {
    public final RecyclerView.ViewHolder $holder;
    public final LeaveTopProvider $leaveTop;
    public final SingleArgFunction $typeAt;

    public GridFocusKeyListener(RecyclerView.ViewHolder itemHolder, SingleArgFunction resultMapper, LeaveTopProvider resultCallback2) {
        this.$holder = itemHolder;
        this.$typeAt = resultMapper;
        this.$leaveTop = resultCallback2;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        RecyclerView recyclerView;
        int target;
        Ref.IntRef targetRef;
        RecyclerView.ViewHolder holderView = this.$holder;
        Intrinsics.checkNotNullParameter(holderView, "$holder");
        SingleArgFunction typeAt = this.$typeAt;
        Intrinsics.checkNotNullParameter(typeAt, "$typeAt");
        LeaveTopProvider leaveTop = this.$leaveTop;
        Intrinsics.checkNotNullParameter(leaveTop, "$leaveTop");
        int down = 1;
        // Key codes 19 and 20 are KEYCODE_DPAD_UP and KEYCODE_DPAD_DOWN; down becomes 0 for up,
        // and any other key is not handled here.
        if (keyCode != 19) {
            if (keyCode != 20) {
                return false;
            }
        } else {
            down = 0;
        }
        // Only ACTION_DOWN (0) moves focus, so key-up events are not consumed.
        if (keyEvent.getAction() != 0) {
            return false;
        }
        ViewParent parentV = v.getParent();
        if (parentV instanceof RecyclerView) {
            recyclerView = (RecyclerView) parentV;
        } else {
            recyclerView = null;
        }
        if (recyclerView == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
        if (gridLayoutManager == null) {
            return false;
        }
        int bindingAdapterPosition = holderView.getBindingAdapterPosition();
        // NO_POSITION (-1) means the item has no adapter position; the key is consumed without
        // moving focus.
        if (bindingAdapterPosition == -1) {
            return true;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int itemCount = adapter != null ? adapter.getItemCount() : 0;
        GridLayoutManager.SpanSizeLookup spanLookup = gridLayoutManager.getSpanSizeLookup();
        int spanCount = gridLayoutManager.getSpanCount();
        int spanIndex = spanLookup.getSpanIndex(bindingAdapterPosition, spanCount);
        int spanSize = spanLookup.getSpanSize(bindingAdapterPosition);
        if (spanSize < 1) {
            spanSize = 1;
        }
        // The column assumes every item in the row has this span size: span index 4 with span size
        // 2 is column 2, and at position 10 the row then starts at 8.
        int column = spanIndex / spanSize;
        Ref.IntRef targetHolder = new Ref.IntRef();
        targetHolder.element = -1;
        int rowStart = bindingAdapterPosition - column;
        if (down == 0) {
            // Walks back from the item before this row, past entries that typeAt marks 0; running
            // out of items hands the result to leaveTop.
            int previous = rowStart - 1;
            while (previous >= 0 && ((Number) typeAt.invoke(Integer.valueOf(previous))).intValue() == 0) {
                previous--;
            }
            if (previous < 0) {
                return (Boolean) leaveTop.leaveTop();
            }
            int previousSpanIndex = spanLookup.getSpanIndex(previous, spanCount);
            int previousSpanSize = spanLookup.getSpanSize(previous);
            if (previousSpanSize < 1) {
                previousSpanSize = 1;
            }
            int previousColumn = previousSpanIndex / previousSpanSize;
            int previousRowStart = previous - previousColumn;
            // Clamps the column to the previous row's length: if previous is 7 and its row starts
            // at 6, column 2 becomes min(2, 1) = 1, giving target 7.
            target = Math.min(column, previous - previousRowStart) + previousRowStart;
            targetRef = targetHolder;
        } else {
            int next = rowStart + 1;
            int usedSpans = spanLookup.getSpanSize(rowStart);
            // Sums span sizes from the row start until the next item would overflow spanCount,
            // leaving next on the first item of the following row. With spanCount 4 and span size
            // 1, rowStart 8 gives next 12.
            while (next < itemCount && spanLookup.getSpanSize(next) + usedSpans <= spanCount) {
                usedSpans += spanLookup.getSpanSize(next);
                next++;
            }
            while (next < itemCount && ((Number) typeAt.invoke(Integer.valueOf(next))).intValue() == 0) {
                next++;
            }
            // There is no focusable row below, so the key is consumed and focus stays put.
            if (next >= itemCount) {
                return true;
            }
            int rowSpans = spanLookup.getSpanSize(next);
            int rowEnd = next;
            // Extends rowEnd while span sizes still fit in one row, measuring the target row
            // before the column is clamped into it.
            while (true) {
                int candidate = rowEnd + 1;
                if (candidate >= itemCount || spanLookup.getSpanSize(candidate) + rowSpans > spanCount) {
                    break;
                }
                rowSpans += spanLookup.getSpanSize(candidate);
                rowEnd = candidate;
            }
            target = Math.min(column, rowEnd - next) + next;
            targetRef = targetHolder;
        }
        targetRef.element = target;
        RecyclerView.ViewHolder targetHolderView = recyclerView.findViewHolderForAdapterPosition(targetHolder.element);
        // An attached holder is focused at once. Otherwise the grid scrolls to the target and
        // posts a DispatchRunnable carrying the IntRef that holds the target position.
        if (targetHolderView != null) {
            targetHolderView.itemView.requestFocus();
            return true;
        }
        recyclerView.scrollToPosition(targetHolder.element);
        recyclerView.post(new DispatchRunnable(recyclerView, targetHolder, 9));
        return true;
    }
}
