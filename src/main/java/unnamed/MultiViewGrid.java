/*
 * onMeasure and onLayout each count the visible children and work out the same columns and rows,
 * so measured and laid-out cell sizes agree. Tiles fill cells in child order, left to right, then
 * top to bottom.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the visible tiles out in equal cells: one tile fills the screen, two sit side by side, and
 * three or four share a 2 x 2 grid. Hidden (GONE) tiles take no cell, so an expanded tile fills
 * the whole grid.
 */
public final class MultiViewGrid extends ViewGroup {

    public MultiViewGrid(Context context) {
        super(context);
    }

    private int visibleCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != View.GONE) count++;
        }
        return count;
    }

    /**
     * More than four visible tiles still get two columns, so the rows grow: five tiles give three
     * rows, each height/3 tall.
     */
    private static int columnsFor(int count) {
        return count <= 1 ? 1 : 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = visibleCount();
        if (count > 0) {
            int columns = columnsFor(count);
            // This is ceiling division: three tiles give (3+1)/2 = 2 rows, and the fourth cell
            // stays empty.
            int rows = (count + columns - 1) / columns;
            int cellWidth = width / columns;
            int cellHeight = height / rows;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == View.GONE) continue;
                child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
            }
        }
        // The grid takes the full size in the parent's specs whatever their mode, even when no
        // tile is visible.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = visibleCount();
        if (count == 0) return;
        int columns = columnsFor(count);
        int rows = (count + columns - 1) / columns;
        int cellWidth = (right - left) / columns;
        int cellHeight = (bottom - top) / rows;
        int cell = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            // The cell comes from the running count of visible tiles, not the child index, so a
            // GONE child leaves no hole. For example, cell 2 of a two-column grid sits at x 0, y
            // cellHeight.
            int x = (cell % columns) * cellWidth;
            int y = (cell / columns) * cellHeight;
            child.layout(x, y, x + cellWidth, y + cellHeight);
            cell++;
        }
    }
}
