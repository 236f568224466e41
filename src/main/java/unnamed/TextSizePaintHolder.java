package unnamed;

import android.os.Build;
import android.text.TextPaint;

import androidx.core.graphics.PaintCompat;
import androidx.emoji2.text.EmojiCompat;

public final class TextSizePaintHolder implements EmojiCompat.GlyphChecker {
    /**
     * Raw per-thread slot. Each thread sees only its own value.
     */
    public static final ThreadLocal localBuilder = new ThreadLocal();

    public final TextPaint textPaint = new TextPaint();

    public TextSizePaintHolder() {
        // Every new paint starts at text size 10, in pixels.
        textPaint.setTextSize(10.0F);
    }

    /**
     * Whether the paint can draw the characters start to end as one glyph. An emoji added in a
     * later Android version than this one is never drawn by the system.
     */
    @Override
    public boolean hasGlyph(CharSequence charSequence, int start, int end, int sdkAdded) {
        if (sdkAdded > Build.VERSION.SDK_INT) {
            return false;
        }
        if (localBuilder.get() == null) {
            localBuilder.set(new StringBuilder());
        }
        StringBuilder sb = (StringBuilder) localBuilder.get();
        sb.setLength(0);
        for (int index = start; index < end; index++) {
            sb.append(charSequence.charAt(index));
        }
        return PaintCompat.hasGlyph(textPaint, sb.toString());
    }
}
