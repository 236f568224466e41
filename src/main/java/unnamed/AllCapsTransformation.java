/*
 * Wraps an optional TransformationMethod so that displayed text goes first through the delegate
 * and then through EmojiCompat emoji processing, while focus changes are passed straight to the
 * delegate.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public final class AllCapsTransformation implements TransformationMethod {
    public final TransformationMethod delegate;

    public AllCapsTransformation(TransformationMethod transformationMethod) {
        this.delegate = transformationMethod;
    }

    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        // In layout edit mode the raw text is shown, skipping both the delegate and EmojiCompat.
        if (view.isInEditMode()) {
            return charSequence;
        }
        TransformationMethod transformationMethod = this.delegate;
        if (transformationMethod != null) {
            charSequence = transformationMethod.getTransformation(charSequence, view);
        }
        // Load state 1 is EmojiCompat.LOAD_STATE_SUCCEEDED; before loading succeeds, or for null
        // text, the delegate's result is returned unprocessed.
        if (charSequence != null && EmojiCompat.get().getLoadState() == 1) {
            EmojiCompat emojiSupport = EmojiCompat.get();
            return emojiSupport.process(charSequence, 0, charSequence.length());
        }
        return charSequence;
    }

    @Override
    public void onFocusChanged(View view, CharSequence charSequence, boolean z, int i3, Rect rect) {
        TransformationMethod transformationMethod = this.delegate;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, charSequence, z, i3, rect);
        }
    }
}
