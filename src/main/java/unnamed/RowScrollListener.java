package unnamed;

import android.view.View;

import com.brivetor.player.ui.EpgActivity;

/**
 * Keeps the EPG time header and the program rows scrolled to the same horizontal offset.
 * Kind 0 is set on the time header, kind 1 on each row's strip; either one moves all the others
 * to its offset.
 */
public final class RowScrollListener implements View.OnScrollChangeListener {
    public final EpgActivity activity;
    public final int kind;

    public RowScrollListener(EpgActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (kind == 0) {
            // The header moved (by the user or a smooth scroll): rows follow it.
            activity.syncTimeScroll(scrollX, false);
        } else {
            // A row moved: the header and the other visible rows follow it. Scrolls made by
            // syncTimeScroll itself come back here and stop at its isSyncingScroll check.
            if (!activity.isSyncingScroll) {
                activity.syncTimeScroll(scrollX, false);
            }
        }
    }
}
