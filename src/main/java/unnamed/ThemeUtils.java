/*
 * Static wrapper around Resources.Theme.rebase.
 */
package unnamed;

import android.content.res.Resources;

public abstract class ThemeUtils {

    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }
}
