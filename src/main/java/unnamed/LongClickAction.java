/*
 * Long-click listener for two screens, chosen by kind. Kind 0 flips an episode's watched flag on a
 * DetailActivity, shows or hides the target view and shows a toast. Any other kind toggles an EPG
 * reminder for a channel and entry on an EpgActivity. host and target are cast to the types each
 * branch expects, so the constructor arguments must match the kind. Both branches return true,
 * which consumes the long click.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.brivetor.player.ui.DetailActivity;
import com.brivetor.player.ui.EpgActivity;

public final class LongClickAction implements View.OnLongClickListener {
    public final int kind;
    public final BaseActivity host;
    public final ListItem item;
    public final Object target;

    public LongClickAction(BaseActivity baseActivity, ListItem listItem, Object obj, int i) {
        this.kind = i;
        this.host = baseActivity;
        this.item = listItem;
        this.target = obj;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        Object obj = this.target;
        ListItem listItem = this.item;
        BaseActivity baseActivity = this.host;
        switch (this.kind) {
            case 0:
                int i = DetailActivity.DEFAULT_INDEX;
                DetailActivity detailActivity = (DetailActivity) baseActivity;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                Intrinsics.checkNotNullParameter(listItem, "$episode");
                ActivityNavigator library = detailActivity.library;
                if (library == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("library");
                    throw null;
                }
                // The new state is the opposite of what library reports now, so each long press
                // flips it.
                boolean z = !library.isWatched(listItem);
                ActivityNavigator library2 = detailActivity.library;
                if (library2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("library");
                    throw null;
                }
                library2.setWatched(listItem, z);
                ((View) obj).setVisibility(z ? 0 : 8);
                // The toast text follows the new state; duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(detailActivity, z ? "Marcado como visto" : "Marcado como n\u00e3o visto", 0).show();
                return true;
            default:
                int defaultDayOffset = EpgActivity.defaultDayOffset;
                EpgActivity epgActivity = (EpgActivity) baseActivity;
                Intrinsics.checkNotNullParameter(epgActivity, "this$0");
                Intrinsics.checkNotNullParameter(listItem, "$channel");
                EpgEntry epgEntry = (EpgEntry) obj;
                Intrinsics.checkNotNullParameter(epgEntry, "$entry");
                // The notification permission is requested only when there is no reminder yet for
                // this channel and start time, the API level is 33 or higher, and
                // POST_NOTIFICATIONS is not granted (0 is PERMISSION_GRANTED). Removing an
                // existing reminder never asks.
                if (!AppUtils2.hasReminder(epgActivity, listItem.itemId, epgEntry.startTime) && Build.VERSION.SDK_INT >= 33 && AppUtils.checkSelfPermission(epgActivity, "android.permission.POST_NOTIFICATIONS") != 0) {
                    // The channel and entry are stored in backgroundScope while the request is
                    // pending; toggleReminder is not called on this path.
                    epgActivity.backgroundScope = new KindLabel(listItem, epgEntry);
                    epgActivity.alarmPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                    return true;
                }
                // Reached when a reminder already exists, on API levels below 33, or when the
                // permission is already granted.
                epgActivity.toggleReminder(listItem, epgEntry);
                return true;
        }
    }
}
