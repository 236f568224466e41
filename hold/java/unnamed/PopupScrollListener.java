/*
 * Reacts to scroll-state changes in a popup's list by cancelling any queued run of the owner's
 * popup runnable and running it at once.
 */
package unnamed;

import android.os.Handler;
import android.widget.AbsListView;

public final class PopupScrollListener implements AbsListView.OnScrollListener
{
    public final PopupWindowPresenter owner;
    
    public PopupScrollListener(final PopupWindowPresenter owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onScroll(final AbsListView absListView, final int n, final int n2, final int n3) {
    }
    
    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final int n) {
        // State 1 is AbsListView's touch-scroll state; nothing happens when the popup's input
        // method mode is 2 (not needed) or the popup has no content view.
        if (n == 1 && this.owner.popupWindow.getInputMethodMode() != 2 && this.owner.popupWindow.getContentView() != null) {
            final Handler handler = this.owner.handler;
            handler.removeCallbacks(this.owner.popupRunnable);
            this.owner.popupRunnable.run();
        }
    }
}
