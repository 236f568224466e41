/*
 * Calls the callback when a RecyclerView becomes idle after it has actually moved, instead of on
 * every idle transition.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollIdleListener extends RecyclerView.OnScrollListener
{
    public final ScrollCallback callback;
    /**
     * Set by any nonzero scroll delta and cleared when idle is reported, so reaching idle without
     * movement since the last report calls nothing.
     */
    public boolean scrolled;
    
    public ScrollIdleListener(final ScrollCallback callback) {
        this.callback = callback;
        this.scrolled = false;
    }
    
    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int n) {
        // State 0 is RecyclerView's idle state.
        if (n == 0 && this.scrolled) {
            this.scrolled = false;
            this.callback.onIdle();
        }
    }
    
    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int n, final int n2) {
        if (n != 0 || n2 != 0) {
            this.scrolled = true;
        }
    }
}
