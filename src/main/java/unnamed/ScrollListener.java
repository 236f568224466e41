package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.player.ui.LiveActivity;

/**
 * Scroll listener of the live channel list. Kind 1 (re)schedules the visible-rows EPG refresh
 * 300 ms after the list last moved, so fast scrolling starts no requests.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final LiveActivity activity;

    public ScrollListener(int kind, LiveActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dx == 0 && dy == 0) {
            return;
        }
        schedule(recyclerView);
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            schedule(recyclerView);
        }
    }

    private void schedule(RecyclerView recyclerView) {
        switch (this.kind) {
            default:
                Runnable runnable = this.activity.epgScrollRunnable;
                recyclerView.removeCallbacks(runnable);
                recyclerView.postDelayed(runnable, 300L);
                return;
        }
    }
}
