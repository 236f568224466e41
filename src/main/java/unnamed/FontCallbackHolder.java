package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard control for one view (a copy of SoftwareKeyboardControllerCompat), used by the
 * insets controllers.
 */
public final class FontCallbackHolder {
    public final View view;

    public FontCallbackHolder(View view) {
        this.view = view;
    }

    /**
     * Readies the input method before the controller shows the IME: on API 30-31 the framework only
     * shows it once the InputMethodManager has been asked about the window.
     */
    public void prepareShow() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.isActive();
    }
}
