/*
 * A single click listener serves three screens. The constructor used sets kind, and kind decides
 * how target, data and index are read in onClick. Kind 0 opens one entry of a LiveActivity's
 * destination list. Kind 1 closes a MainActivity menu and runs one entry of an action list. Kind 2
 * passes the index to a pick callback and then dismisses a PlayerActivity picker.
 */
package unnamed;

import android.view.View;

import com.brivetor.player.ui.LiveActivity;
import com.brivetor.player.ui.MainActivity;
import com.brivetor.player.ui.PlayerActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler2 implements View.OnClickListener {
    public final int kind;
    public final int index;
    public final Object target;
    public final Object data;

    /**
     * Kind 0: target is the activity, and data is the list whose entry at index is opened.
     */
    public ClickHandler2(int index, LiveActivity target, List data) {
        this.kind = 0;
        this.index = index;
        this.target = target;
        this.data = data;
    }

    /**
     * Kind 2 swaps the roles: target holds the callback and data holds the activity, and the casts
     * in onClick rely on this.
     */
    public ClickHandler2(SingleArgFunction singleArgFunction, int i, PlayerActivity playerActivity) {
        this.kind = 2;
        this.target = singleArgFunction;
        this.index = i;
        this.data = playerActivity;
    }

    public ClickHandler2(MainActivity target, List data, int index) {
        this.kind = 1;
        this.target = target;
        this.data = data;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        Object data = this.data;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                List categoryIds = LiveActivity.specialCategoryIds;
                LiveActivity activity = (LiveActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                List list = (List) data;
                Intrinsics.checkNotNullParameter(list, "$destinations");
                // A click at index 1 does nothing. Any other index opens list.get(index), passing
                // false and 6 as the remaining arguments.
                if (index != 1) {
                    LiveActivity.openMainScreenDefault(activity, (String) list.get(index), false, 6);
                }
                return;
            }
            case 1: {
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                MainActivity activity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                List list = (List) data;
                Intrinsics.checkNotNullParameter(list, "$actions");
                // The menu is hidden before the action runs, so the action always starts with the
                // menu closed.
                activity.showMenu(false);
                ((LeaveTopProvider) list.get(index)).leaveTop();
                return;
            }
            default: {
                int defaultSelection = PlayerActivity.DEFAULT_SELECTION;
                SingleArgFunction singleArgFunction = (SingleArgFunction) target;
                Intrinsics.checkNotNullParameter(singleArgFunction, "$onPick");
                PlayerActivity activity = (PlayerActivity) data;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The callback sees the index before the picker is dismissed.
                singleArgFunction.invoke(index);
                activity.dismissPicker();
                return;
            }
        }
    }
}
