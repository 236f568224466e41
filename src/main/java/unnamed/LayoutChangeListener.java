package unnamed;

import android.view.View;

import com.brivetor.player.ui.EpgActivity;

/**
 * View.OnLayoutChangeListener picked by kind. Kind 1: the EPG time header was laid out, so its
 * width is known and the "now" line and tag can be placed.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object owner;

    public LayoutChangeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (kind == 1) {
            EpgActivity activity = (EpgActivity) owner;
            activity.updateNowIndicator();
        }
    }
}
