package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListPopupWindow;

import com.brivetor.player.ui.MainActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final MainActivity activity;

    public SearchTextWatcher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String str;
        ListPopupWindow popup;
        // A null Editable is handled as empty text.
        if (editable != null) {
            str = editable.toString();
        } else {
            str = null;
        }
        if (str == null) {
            str = "";
        }
        // Any typed text hides the suggestion popup; clearing the field leaves it as it is.
        if (str.length() > 0 && (popup = this.activity.suggestionPopup) != null) {
            popup.dismiss();
        }
        MainActivity mainActivity = this.activity;
        // Disabled, paused or blank input never searches; it only filters, and only when filtering
        // is possible, otherwise the change is ignored.
        if (mainActivity.searchDisabled || mainActivity.searchPaused || StringUtils2.isBlank(str)) {
            if (mainActivity.canFilter()) {
                mainActivity.applyFilter(str);
                return;
            }
            return;
        }
        mainActivity.runSearch(str);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
