package unnamed;

import android.view.View;

import com.brivetor.player.ui.MainActivity;

/**
 * Position and item are fixed at construction; every click reports those values.
 */
public final class ItemClickListener implements View.OnClickListener {
   public final MainActivity activity;
   public final CategoryItem item;
   public final OnFinishedCallback onPick;
   public final int position;

   public ItemClickListener(MainActivity activity, int position, OnFinishedCallback onPick, CategoryItem item) {
      this.activity = activity;
      this.position = position;
      this.onPick = onPick;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      int defaultIndex = MainActivity.DEFAULT_INDEX;
      MainActivity activity = this.activity;
      Checks.checkNotNullParameter("this$0", activity);
      OnFinishedCallback onPick = this.onPick;
      Checks.checkNotNullParameter("$onPick", onPick);
      // The selection is recorded before onPick runs, so the callback sees the new index.
      activity.setSelectedIndex(this.position);
      onPick.invoke(this.item);
   }
}
