/*
 * A click handler bound to one list position. A click first makes that position the activity's
 * selected index. It then passes the bound item to the onPick callback.
 */
package unnamed;

import android.view.View;

import com.brivetor.player.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
   public final MainActivity activity;
   public final ContentType item;
   public final SingleArgFunction onPick;
   public final int position;

   /**
    * Captures everything the click needs, so onClick depends on no other state.
    */
   public ItemClickListener(MainActivity activity, int position, SingleArgFunction onPick, ContentType item) {
      this.activity = activity;
      this.position = position;
      this.onPick = onPick;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      int defaultIndex = MainActivity.DEFAULT_INDEX;
      MainActivity activity = this.activity;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      SingleArgFunction onPick = this.onPick;
      Intrinsics.checkNotNullParameter(onPick, "$onPick");
      activity.setSelectedIndex(this.position);
      onPick.invoke(this.item);
   }
}
