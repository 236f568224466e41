package unnamed;

import android.text.TextUtils;

/**
 * Emoji processing callback (case 1): marks the emoji whose text equals exclusion as excluded
 * (InputFilterContext flag 4) and stops there; any other emoji lets processing go on.
 */
public final class SentinelState implements InputValueFilter {
    public final String exclusion;
    public final int kind;

    public SentinelState(String exclusion, int kind) {
        this.exclusion = exclusion;
        this.kind = kind;
    }

    @Override
    public boolean filterInput(CharSequence source, int start, int end, InputFilterContext context) {
        if (TextUtils.equals(source.subSequence(start, end), exclusion)) {
            context.flags |= 4;
            return false;
        }
        return true;
    }

    @Override
    public Object getValue() {
        return this;
    }
}
