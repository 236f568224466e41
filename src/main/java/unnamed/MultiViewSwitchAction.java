/*
 * Zero-argument action bound to a MultiViewActivity; leaveTop runs one of two activity operations,
 * chosen by kind, and returns Unit.
 */
package unnamed;

import com.brivetor.player.ui.MultiViewActivity;

import kotlin.Unit;

public final class MultiViewSwitchAction extends FunctionLambda implements LeaveTopProvider
{
    public final MultiViewActivity activity;
    public final int kind;
    
    public MultiViewSwitchAction(final MultiViewActivity activity, final int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final Object leaveTop() {
        final Unit instance = Unit.INSTANCE;
        final MultiViewActivity activity = this.activity;
        final int i = MultiViewActivity.DEFAULT_INDEX;
        // A kind of 0 opens the channel picker with -1; any other value calls exitExpanded on the
        // activity.
        switch (kind) {
            default: {
                activity.exitExpanded();
                break;
            }
            case 0: {
                activity.showChannelPicker(-1);
                break;
            }
        }
        return instance;
    }
}
