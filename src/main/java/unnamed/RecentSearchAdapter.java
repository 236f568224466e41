package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the recent-search popup under the search field: the clearing row first, then the saved
 * searches, in the text colour that reads on the popup's surface.
 */
public final class RecentSearchAdapter extends BaseAdapter {
    private final Context context;
    private final List rows;
    private final int textColor;

    public RecentSearchAdapter(Context context, List rows, int textColor) {
        this.context = context;
        this.rows = rows;
        this.textColor = textColor;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setSingleLine(true);
        row.setTextColor(textColor);
        row.setText(String.valueOf(rows.get(position)));
        return row;
    }
}
