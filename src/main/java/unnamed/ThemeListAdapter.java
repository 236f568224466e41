package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the "Cores e tema" dialog: a swatch of the background with the accent inside, the label
 * and a check mark on the theme in use.
 */
public final class ThemeListAdapter extends BaseAdapter {
    public final Context context;
    public final List<ThemeOption> options;
    public final int selected;

    public ThemeListAdapter(Context context, List<ThemeOption> options, int selected) {
        this.context = context;
        this.options = options;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeOption option = options.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(20), dp(12), dp(20), dp(12));

        View swatch = new View(context);
        GradientDrawable fill = new GradientDrawable();
        fill.setShape(GradientDrawable.OVAL);
        fill.setColor(option.backgroundColor);
        fill.setStroke(dp(6), option.accentColor);
        swatch.setBackground(fill);
        LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(dp(28), dp(28));
        swatchParams.rightMargin = dp(16);
        row.addView(swatch, swatchParams);

        TextView label = new TextView(context);
        label.setText(position == selected ? "\u2713  " + option.label : option.label);
        label.setTextSize(16f);
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return row;
    }
}
