package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.play.player.R;

import java.util.List;

/**
 * The live screen's category column (TV) or chip row (phone): one text row per {@link Category},
 * the selected one highlighted, protected ones with a lock. Click selects the row and reports it;
 * long press reports it for the pin/hide menu.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<LabelViewHolder> {
    public final int accentColor;
    public final int surfaceColor;
    /** Category to Boolean: whether the row shows the lock. */
    public final SingleArgFunction isLocked;
    public final SingleArgFunction onLongPress;
    public final SingleArgFunction onClick;
    /** The rows; submitList replaces them with a background diff. */
    public final AsyncListDiffer<Object> differ;
    public String selectedId = "";

    public CategoryAdapter(int accentColor, int surfaceColor, SingleArgFunction isLocked, SingleArgFunction onLongPress, SingleArgFunction onClick) {
        this.accentColor = accentColor;
        this.surfaceColor = surfaceColor;
        this.isLocked = isLocked;
        this.onLongPress = onLongPress;
        this.onClick = onClick;
        this.differ = new AsyncListDiffer<>(this, new ItemDiffCallback(0));
    }

    public final void submitList(List rows, Runnable commitCallback) {
        this.differ.submitList(rows, commitCallback);
    }

    public final Category getItem(int position) {
        return (Category) this.differ.getCurrentList().get(position);
    }

    @Override
    public final int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    /** Highlights the row with this id (and no other). */
    public final void select(String id) {
        String old = this.selectedId;
        this.selectedId = id == null ? "" : id;
        List rows = this.differ.getCurrentList();
        for (int i = 0; i < rows.size(); i++) {
            String rowId = ((Category) rows.get(i)).id;
            if (rowId.equals(old) || rowId.equals(this.selectedId)) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * A row was clicked: the click is reported. The row becomes the selected one when the screen
     * shows the category ({@link #select}), so a protected category stays unselected until its PIN
     * is entered.
     */
    public final void onCategorySelected(Category category) {
        this.onClick.invoke(category);
    }

    @Override
    public final LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        boolean vertical = true;
        if (parent instanceof RecyclerView) {
            RecyclerView.LayoutManager manager = ((RecyclerView) parent).getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                vertical = ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
            }
        }
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setId(R.id.label);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                vertical ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int gap = (int) (4 * density);
        params.setMargins(gap, gap, gap, gap);
        view.setLayoutParams(params);
        view.setPadding((int) (14 * density), (int) (10 * density), (int) (14 * density), (int) (10 * density));
        view.setSingleLine(true);
        view.setEllipsize(android.text.TextUtils.TruncateAt.END);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeColors.isTelevision(context) ? 17f : 15f);
        view.setFocusable(true);
        view.setClickable(true);
        view.setBackground(ThemeColors.createSelectorDrawable(context, this.accentColor, this.surfaceColor));
        view.setTextColor(ThemeColors.createTextColorList(ThemeColors.contrastingTextColor(this.surfaceColor), this.accentColor, this.surfaceColor, 255));
        return new LabelViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(LabelViewHolder holder, int position) {
        final Category category = getItem(position);
        TextView view = holder.label;
        view.setText(category.title);
        view.setSelected(category.id.equals(this.selectedId));
        // The category's logo (when the panel gives one) and, for a protected one, the lock.
        LockIconHelper.applyLogo(view, category.logo, Boolean.TRUE.equals(this.isLocked.invoke(category)),
                ThemeColors.getDisabledColor(this.surfaceColor), 24, 6);
        view.setOnClickListener(new ActionClickListener(this, category, 4));
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CategoryAdapter.this.onLongPress.invoke(category);
                return true;
            }
        });
    }
}
