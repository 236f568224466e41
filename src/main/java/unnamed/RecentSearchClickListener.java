package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.brivetor.player.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the recent-search popup: row 0 ("Limpar pesquisas recentes") clears the saved
 * searches, row n runs history entry n - 1 (the popup's rows are the history under that header).
 */
public final class RecentSearchClickListener implements AdapterView.OnItemClickListener {
    private final ListPopupWindow popup;
    private final List history;
    private final MainActivity activity;

    public RecentSearchClickListener(ListPopupWindow popup, List history, MainActivity activity) {
        this.popup = popup;
        this.history = history;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.dismiss();
        if (position == 0) {
            activity.prefs.setSearchHistory(new ArrayList());
        } else {
            String query = String.valueOf(history.get(position - 1));
            activity.search.setText(query);
            activity.search.setSelection(query.length());
        }
    }
}
