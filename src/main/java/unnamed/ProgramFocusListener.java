package unnamed;

import android.view.View;

import com.brivetor.player.ui.EpgActivity;

/**
 * Focus on an EPG programme cell (D-pad): the focused cell grows slightly, and when it lies
 * outside the visible part of the time strip the guide scrolls so the cell starts a little after
 * the left edge.
 */
public final class ProgramFocusListener implements View.OnFocusChangeListener {
    public final EpgActivity activity;
    public final int cellStart;
    public final int cellWidth;

    public ProgramFocusListener(EpgActivity activity, int cellStart, int cellWidth) {
        this.activity = activity;
        this.cellStart = cellStart;
        this.cellWidth = cellWidth;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.04f : 1f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(120L).start();
        if (!hasFocus) {
            return;
        }
        int visibleWidth = activity.timeScroll.getWidth();
        int offset = activity.scrollOffset;
        if (visibleWidth <= 0) {
            return;
        }
        if (cellStart < offset || cellStart + Math.min(cellWidth, visibleWidth) > offset + visibleWidth) {
            int margin = (int) activity.dpToPx(24f);
            activity.syncTimeScroll(Math.max(0, cellStart - margin), false);
        }
    }
}
