/*
 * Handles a tap in a dialog's item list on the multi-view screen. The tapped row picks a ListItem
 * from shown.value, which either replaces what an existing tile plays or is added as a new tile.
 * The dialog is dismissed in every case, including a row with no matching item.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.brivetor.player.ui.MultiViewActivity;

import java.util.List;

public final class MultiViewItemClickListener implements AdapterView.OnItemClickListener {
    public final ValueHolder shown;
    public final AlertDialog dialog;
    /**
     * Index of the tile to replace, or a negative value to add a new tile instead.
     */
    public final int position;
    public final MultiViewActivity activity;

    public MultiViewItemClickListener(ValueHolder valueHolder, AlertDialog appDialog, int position, MultiViewActivity multiViewActivity) {
        this.shown = valueHolder;
        this.dialog = appDialog;
        this.position = position;
        this.activity = multiViewActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int defaultIndex = MultiViewActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(this.shown, "$shown");
        Intrinsics.checkNotNullParameter(this.dialog, "$dialog");
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        // getOrNull yields null for a row beyond the list, so such a row only closes the dialog.
        ListItem listItem = (ListItem) CollectionsKt.getOrNull((List) this.shown.value, position);
        if (listItem != null) {
            // This is the constructor's tile index, not the tapped row, which is the method's own
            // position parameter.
            int tileIndex = this.position;
            if (tileIndex >= 0) {
                this.activity.playInTile(tileIndex, listItem, true);
                this.activity.selectedIndex = tileIndex;
                this.activity.updateVolumes();
                this.activity.updateBorders();
            } else {
                this.activity.addTile(listItem, true);
            }
        }
        this.dialog.dismiss();
    }
}
