/*
 * Click handler for the detail screen's play action. When showEpisodes is set, it plays the next
 * episode found by the activity, with that episode's queue and index. If no episode is available
 * yet, it shows a toast saying episodes are still loading. Otherwise it plays the activity's own
 * item alone.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.Toast;

import com.brivetor.player.ui.DetailActivity;

public final class DetailClickListener implements View.OnClickListener {
    public final boolean showEpisodes;
    public final DetailActivity activity;

    public DetailClickListener(boolean showEpisodes, DetailActivity detailActivity) {
        this.showEpisodes = showEpisodes;
        this.activity = detailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int position = DetailActivity.DEFAULT_INDEX;
        DetailActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (this.showEpisodes) {
            // A null target means the episodes are not available yet, so the click shows a toast
            // and does not start playback.
            SeriesTarget seriesTarget = activity.findNextEpisode();
            if (seriesTarget == null) {
                Toast.makeText(activity, "Ainda a carregar os episódios", 0).show();
                return;
            } else {
                activity.startPlayer(seriesTarget.item, seriesTarget.queue, seriesTarget.index, true);
                return;
            }
        }
        ListItem listItem = activity.item;
        if (listItem != null) {
            // A single item is played with an empty queue and index -1.
            activity.startPlayer(listItem, java.util.Collections.emptyList(), -1, true);
        } else {
            // Throws if the activity's item was never assigned.
            Intrinsics.throwUninitializedPropertyAccessException("item");
            throw null;
        }
    }
}
