/*
 * Runs an action mode shown in an ActionBarContextView. Title, subtitle, custom view and the
 * title-optional flag are forwarded to the context view. Menu preparation, item clicks and
 * teardown go to the ActionModeCallback, and the MenuCallback methods route MenuBuilder events
 * back into that callback. The class has no constructor of its own, so its public fields must be
 * assigned before any method that reads them is called.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ToolbarActionMode extends ActionModeBase implements MenuCallback {

    public Context context;

    public ActionBarContextView contextView;

    public ActionModeCallback callback;

    /**
     * Held weakly so the mode does not keep a detached custom view alive. getCustomView returns
     * null when no view was set or after the view has been collected.
     */
    public WeakReference customViewRef;

    public boolean finished;

    public MenuBuilder menu;

    @Override
    public final void finish() {
        // A repeated call returns early, so onDestroyActionMode is not invoked again while the
        // flag stays set.
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.callback.onDestroyActionMode(this);
    }

    @Override
    public final View getCustomView() {
        WeakReference weakReference = this.customViewRef;
        if (weakReference != null) {
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // Each call creates a new inflater. It is bound to the context view's context rather than
        // to the stored context field.
        return new SupportMenuInflater(this.contextView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        // Re-runs the callback's prepare step against the current menu so it can refresh item
        // state.
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.contextView.mTitleOptional;
    }

    @Override
    public final void setCustomView(View view) {
        this.contextView.setCustomView(view);
        this.customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public final boolean onMenuItemClick(MenuBuilder menuBuilder, MenuItem menuItem) {
        return this.callback.onActionItemClicked(this, menuItem);
    }

    @Override
    public final void setSubtitleRes(int i) {
        // Resolves the resource ID with the stored context, then calls setSubtitle so the text
        // reaches the context view.
        setSubtitle(this.context.getString(i));
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitleRes(int i) {
        setTitle(this.context.getString(i));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.contextView.setTitle(charSequence);
    }

    @Override
    public final void setTitleOptional(boolean z) {
        // Records the hint on the inherited field as well as on the view. isTitleOptional reads
        // the view's value, not this field.
        this.titleOptionalHint = z;
        this.contextView.setTitleOptional(z);
    }

    @Override
    public final void onMenuChanged(MenuBuilder menuBuilder) {
        // After a menu change, the callback prepares the menu again. If the context view has an
        // action-menu presenter, its overflow menu is then opened.
        invalidate();
        ActionMenuPresenter actionMenuPresenter = this.contextView.mActionMenuPresenter;
        if (actionMenuPresenter != null) {
            actionMenuPresenter.showOverflowMenu();
        }
    }
}
