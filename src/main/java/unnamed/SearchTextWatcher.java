/*
 * Reacts to edits in a search field on one of two screens, picked by constructor: the main screen
 * or the multi-view channel picker. The picker only refilters its list. The main screen dismisses
 * suggestions when text is present, then either filters locally or runs a search.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.brivetor.player.ui.MainActivity;
import com.brivetor.player.ui.MultiViewActivity;

public final class SearchTextWatcher implements TextWatcher {
    /**
     * Null when built for the multi-view picker; the main-screen path is reached only when
     * multiView is null.
     */
    public final MainActivity activity;

    /** Multi-view channel picker: the shown channels, the screen and the picker's adapter. */
    public final ValueHolder filtered;
    public final MultiViewActivity multiView;
    public final ArrayAdapter adapter;

    public SearchTextWatcher(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.filtered = null;
        this.multiView = null;
        this.adapter = null;
    }

    public SearchTextWatcher(ValueHolder filtered, MultiViewActivity multiView, ArrayAdapter adapter) {
        this.activity = null;
        this.filtered = filtered;
        this.multiView = multiView;
        this.adapter = adapter;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String str;
        ListPopupWindow popup;
        if (editable != null) {
            str = editable.toString();
        } else {
            str = null;
        }
        // A null editable is treated as an empty query.
        if (str == null) {
            str = "";
        }
        // In the multi-view picker every change refilters the channel list.
        if (this.multiView != null) {
            MultiViewActivity.filterChannels(this.filtered, this.multiView, this.adapter, str);
            return;
        }
        // Any typed text closes an open suggestion popup.
        if (str.length() > 0 && (popup = this.activity.suggestionPopup) != null) {
            popup.dismiss();
        }
        MainActivity mainActivity = this.activity;
        // Blank text, or search that is switched off or paused, falls back to the local filter,
        // and only when canFilter allows it; otherwise nothing happens, so "  " never starts a
        // search.
        if (mainActivity.searchDisabled || mainActivity.searchPaused || kotlin.text.StringsKt.isBlank(str)) {
            if (mainActivity.canFilter()) {
                mainActivity.applyFilter(str);
                return;
            }
            return;
        }
        // Nonblank text with search active starts a search.
        mainActivity.runSearch(str);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
