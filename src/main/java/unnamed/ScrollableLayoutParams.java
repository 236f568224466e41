/*
 * Margin layout params that also carry a RecyclerView view holder, decoration insets and two flags
 * for each child.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ScrollableLayoutParams extends ViewGroup.MarginLayoutParams {
   public androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder;
   public final Rect decorInsets = new Rect();
   public boolean visibleToUser = true;
   public boolean ignored = false;

   public ScrollableLayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public ScrollableLayoutParams(int width, int height) {
      super(width, height);
   }

   public ScrollableLayoutParams(ViewGroup.MarginLayoutParams source) {
      super(source);
   }

   public ScrollableLayoutParams(ScrollableLayoutParams source) {
      // Goes through the plain LayoutParams constructor, so only width and height are copied; the
      // source's holder, insets and flags are not carried over.
      super((ViewGroup.LayoutParams)source);
   }

   public ScrollableLayoutParams(ViewGroup.LayoutParams source) {
      super(source);
   }
}
