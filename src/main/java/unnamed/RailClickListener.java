package unnamed;

import android.view.View;

import java.util.List;

/**
 * Click listener of the TV rail entries. Kind 0 runs the action at position in the list of rail
 * actions (the list is in rail order).
 */
public final class RailClickListener implements View.OnClickListener {
    public final List actions;
    public final int position;
    public final int kind;

    public RailClickListener(List actions, int position, int kind) {
        this.actions = actions;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default:
                ((LeaveTopProvider) this.actions.get(this.position)).leaveTop();
                return;
        }
    }
}
