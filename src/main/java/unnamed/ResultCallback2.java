package unnamed;

import com.brivetor.player.ui.VlcPlayerActivity;

/** Runs when the VLC screen's online subtitle search closes (kind 11): the controls hide again. */
public final class ResultCallback2 implements LeaveTopProvider {
    private final int kind;
    private final VlcPlayerActivity activity;

    public ResultCallback2(int kind, VlcPlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object leaveTop() {
        activity.scheduleControlsHide();
        return kotlin.Unit.INSTANCE;
    }
}
