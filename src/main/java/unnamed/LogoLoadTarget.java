package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import coil.target.Target;

/**
 * LockIconHelper's logo request target (the first commit's onError and onSuccess captures, in
 * its argument order). A result for a view that has since asked for another logo is dropped.
 * A failed logo leaves the lock alone at the start, with padding only when there is a lock.
 */
public final class LogoLoadTarget implements Target {
    private final TextView view;
    private final String logo;
    private final boolean showLock;
    private final int paddingPx;
    private final Drawable lock;
    private final int logoSize;

    public LogoLoadTarget(TextView view, String logo, boolean showLock, int paddingPx, Drawable lock,
                          TextView successView, String successLogo, int logoSize, Drawable successLock) {
        this.view = view;
        this.logo = logo;
        this.showLock = showLock;
        this.paddingPx = paddingPx;
        this.lock = lock;
        this.logoSize = logoSize;
    }

    private boolean current() {
        return logo.equals(LockIconHelper.logosByView.get(view));
    }

    @Override
    public void onError(Drawable error) {
        if (current()) {
            view.setCompoundDrawablePadding(showLock ? paddingPx : 0);
            view.setCompoundDrawablesRelative(lock, null, null, null);
        }
    }

    @Override
    public void onSuccess(Drawable result) {
        if (current()) {
            result.setBounds(0, 0, logoSize, logoSize);
            view.setCompoundDrawablesRelative(result, null, lock, null);
        }
    }
}
