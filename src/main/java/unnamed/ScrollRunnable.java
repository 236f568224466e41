package unnamed;

import com.brivetor.player.ui.LiveActivity;

import java.util.List;

/**
 * Deferred work on the live lists, chosen by kind. 0 and 1 run when a new category list is
 * committed and bring the selected category row back into view (0 after the favourites row was
 * kept, 1 for any other category); 2 refreshes the EPG of the visible channel rows; 3 runs when a
 * re-sorted channel list is committed and scrolls to the current channel.
 */
public final class ScrollRunnable implements Runnable {
    public final LiveActivity activity;
    public final int kind;

    public ScrollRunnable(LiveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LiveActivity activity = this.activity;
        switch (this.kind) {
            case 0:
            case 1: {
                if (activity.categoryAdapter == null || activity.categoriesView == null) {
                    return;
                }
                String selected = this.kind == 0 ? "__favourites__" : activity.selectedCategoryId;
                List rows = activity.categoryAdapter.differ.getCurrentList();
                for (int i = 0; i < rows.size(); i++) {
                    if (((Category) rows.get(i)).id.equals(selected)) {
                        new ScrollToItemRunnable(activity, i, 1).run();
                        return;
                    }
                }
                return;
            }
            case 2:
                LiveActivity.refreshVisibleEpg(activity);
                return;
            default: {
                if (activity.channelsView == null) {
                    return;
                }
                ListItem current = activity.currentChannel;
                int index = current == null ? -1 : activity.visibleChannels.indexOf(current);
                if (index < 0) {
                    index = 0;
                }
                activity.channelsView.scrollToPosition(index);
                if (activity.tvMode) {
                    activity.channelsView.post(new ScrollToItemRunnable(activity, index, 0));
                }
                return;
            }
        }
    }
}
