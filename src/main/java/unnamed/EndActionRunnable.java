package unnamed;

import android.view.View;

/**
 * End action of a view animation. Kind 0 hides the view once it has faded out (the drawer scrim).
 */
public final class EndActionRunnable implements Runnable {
    public final View view;
    public final int kind;

    public EndActionRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                this.view.setVisibility(View.GONE);
                return;
        }
    }
}
