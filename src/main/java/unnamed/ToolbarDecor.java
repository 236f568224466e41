/*
 * Keeps the state behind a toolbar's display options and applies it to the wrapped Toolbar, where
 * the option bitmask decides whether the navigation icon, logo, title and subtitle, and custom
 * view are shown. setDisplayOptions compares the old and new masks and updates only the parts
 * whose bits changed. It relies on updateLogo and updateNavContentDescription to fall back to the
 * default logo, icon and description. The toolbar field must be set before any of these methods
 * run.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.widget.Toolbar;

public final class ToolbarDecor implements DecorToolbarApi {
    public BaseMenuPresenter actionMenuPresenter;
    public View customView;
    public int defaultNavDescriptionRes;
    public Drawable defaultNavIcon;
    public Drawable defaultLogo;
    public int displayOptions;
    public boolean hasLogo;
    public Drawable logo;
    public boolean menuPrepared;
    public CharSequence navContentDescription;
    public Drawable navIcon;
    public CharSequence subtitle;
    public CharSequence title;
    public Toolbar toolbar;
    public Window.Callback windowCallback;

    // Bits: 1 use logo, 2 show home, 4 home as up, 8 show title, 16 show custom view.
    public final void setDisplayOptions(int i) {
        // XOR of the old and new masks marks the changed bits; e.g. going from 8 to 12 gives 4, so
        // only the navigation icon is updated.
        int i2 = displayOptions ^ i;
        // The new mask is stored before the helpers run, because updateLogo and
        // updateNavContentDescription read the field, not the argument.
        displayOptions = i;
        if (i2 != 0) {
            if ((i2 & 4) != 0) {
                if ((i & 4) != 0) {
                    updateNavContentDescription();
                }
                // With home-as-up on, the icon falls back to defaultNavIcon when none is set;
                // turning it off clears the icon.
                if ((displayOptions & 4) != 0) {
                    Drawable drawable = navIcon;
                    if (drawable == null) {
                        drawable = defaultNavIcon;
                    }
                    toolbar.setNavigationIcon(drawable);
                } else {
                    toolbar.setNavigationIcon((Drawable) null);
                }
            }
            // A change to either the use-logo or show-home bit works out the logo again.
            if ((i2 & 3) != 0) {
                updateLogo();
            }
            if ((i2 & 8) != 0) {
                // Hiding the title clears both title and subtitle on the toolbar, while the stored
                // text stays for when it is shown again.
                if ((i & 8) != 0) {
                    toolbar.setTitle(title);
                    toolbar.setSubtitle(subtitle);
                } else {
                    toolbar.setTitle((CharSequence) null);
                    toolbar.setSubtitle((CharSequence) null);
                }
            }
            // This branch runs only when the bit changes, so the view is added only when the bit
            // turns on and removed only when it turns off; with no custom view set, nothing
            // happens.
            if ((i2 & 16) != 0 && customView != null) {
                if ((i & 16) != 0) {
                    toolbar.addView(customView);
                } else {
                    toolbar.removeView(customView);
                }
            }
        }
    }

    public final void updateLogo() {
        Drawable drawable = null;
        // No logo is shown unless show-home is set. With use-logo it prefers logo, then
        // defaultLogo, and otherwise uses defaultLogo; e.g. mask 3 with no logo shows defaultLogo,
        // and mask 1 shows none.
        if ((displayOptions & 2) != 0) {
            if ((displayOptions & 1) != 0) {
                drawable = logo;
                if (drawable == null) {
                    drawable = defaultLogo;
                }
            } else {
                drawable = defaultLogo;
            }
        }
        toolbar.setLogo(drawable);
    }

    public final void updateNavContentDescription() {
        if ((displayOptions & 4) != 0) {
            // This acts only while home-as-up is set; a null or empty description falls back to
            // the default resource id.
            if (TextUtils.isEmpty(navContentDescription)) {
                toolbar.setNavigationContentDescription(defaultNavDescriptionRes);
            } else {
                toolbar.setNavigationContentDescription(navContentDescription);
            }
        }
    }
}
