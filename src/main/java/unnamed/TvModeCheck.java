package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * Lazy initializer of a screen's TV-mode flag (used as `by lazy(TvModeCheck(kind, screen))`).
 * Kind 2: EpgActivity, true on a television (leanback) device.
 */
public final class TvModeCheck implements Function0<Boolean> {
    public final int kind;
    public final Context context;

    public TvModeCheck(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Boolean invoke() {
        return ThemeColors.isTelevision(context);
    }
}
