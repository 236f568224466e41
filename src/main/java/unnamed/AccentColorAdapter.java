/*
 * Shows accent colour choices in SettingsActivity as list rows built entirely in code. Each row
 * holds a two-ring colour swatch and the option's label. The row at selectedIndex also gets a bold
 * label and a check mark. Sizes come from the activity's dpToPx and grow in TV mode, and text
 * colours are resolved from theme attributes through ThemeHelper.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetor.player.ui.SettingsActivity;
import com.play.player.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AccentColorAdapter extends ArrayAdapter {
    public final SettingsActivity activity;
    public final int selectedIndex;

    /**
     * selectedIndex is only compared with row positions, so a value matching no position, such as
     * -1, marks no row.
     */
    public AccentColorAdapter(SettingsActivity settingsActivity, ArrayList arrayList, int i) {
        super(settingsActivity, 0, arrayList);
        this.activity = settingsActivity;
        this.selectedIndex = i;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Object item = getItem(i);
        Intrinsics.checkNotNull(item);
        AccentOption accentOption = (AccentOption) item;
        // A fresh row is built on every call and the passed view is not reused, so any change to
        // this layout applies to every row.
        LinearLayout linearLayout = new LinearLayout(getContext());
        // Orientation 0 is horizontal and gravity 16 centres children vertically. Rows are at
        // least 60dp tall in TV mode and 52dp otherwise.
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        SettingsActivity settingsActivity = this.activity;
        linearLayout.setMinimumHeight(settingsActivity.dpToPx(settingsActivity.getTvMode() ? 60 : 52));
        linearLayout.setPadding(settingsActivity.dpToPx(22), settingsActivity.dpToPx(8), settingsActivity.dpToPx(22), settingsActivity.dpToPx(8));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(1);
        gradientDrawable.setColor(accentOption.outerColor);
        gradientDrawable.setStroke(settingsActivity.dpToPx(2), 1720223880);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(1);
        gradientDrawable2.setColor(accentOption.innerColor);
        View view2 = new View(getContext());
        ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(settingsActivity.dpToPx(32), settingsActivity.dpToPx(32));
        marginLayoutParams.setMarginEnd(settingsActivity.dpToPx(18));
        view2.setLayoutParams(marginLayoutParams);
        // The outer oval fills the 32dp swatch and the inner one is inset 8dp on each side. This
        // leaves a 16dp centre dot in innerColor, ringed by outerColor.
        LayerDrawable layerDrawable = new LayerDrawable(new GradientDrawable[]{gradientDrawable, gradientDrawable2});
        layerDrawable.setLayerInset(1, settingsActivity.dpToPx(8), settingsActivity.dpToPx(8), settingsActivity.dpToPx(8), settingsActivity.dpToPx(8));
        view2.setBackground(layerDrawable);
        linearLayout.addView(view2);
        TextView textView = new TextView(getContext());
        textView.setText(accentOption.label);
        textView.setTextSize(settingsActivity.getTvMode() ? 18 : 16);
        List list = ThemeHelper.palettes;
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        textView.setTextColor(ThemeHelper.resolveColorAttr(context, R.attr.cOnSurface));
        int i2 = this.selectedIndex;
        if (i == i2) {
            textView.setTypeface(textView.getTypeface(), 1);
        }
        // Width 0 with weight 1 lets the label take all the space left after the swatch, which
        // pushes the check mark to the row's end.
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        linearLayout.addView(textView);
        // Only the selected row gets the check mark, so other rows have two children and the
        // selected one has three.
        if (i == i2) {
            TextView textView2 = new TextView(getContext());
            textView2.setText("✓");
            textView2.setTextSize(settingsActivity.getTvMode() ? 20 : 18);
            Context context2 = textView2.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            textView2.setTextColor(ThemeHelper.resolveColorAttr(context2, R.attr.cAccent));
            linearLayout.addView(textView2);
        }
        return linearLayout;
    }
}
