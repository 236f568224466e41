package unnamed;

import android.text.TextPaint;

public final class TextSizePaintHolder implements Resettable {
    /**
     * Raw per-thread slot. Each thread sees only its own value.
     */
    public static final ThreadLocal localBuilder = new ThreadLocal();

    public final TextPaint textPaint = new TextPaint();

    public TextSizePaintHolder() {
        // Every new paint starts at text size 10, in pixels.
        textPaint.setTextSize(10.0F);
    }
}
