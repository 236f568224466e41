package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.brivetor.player.ui.LiveActivity;

/**
 * Picks the favourites list of a live channel in the list dialog of
 * {@link UiHelpers#showMoveDialog}. Kind 0 adds a channel that is not a favourite yet to the
 * picked list; kind 1 moves a favourite channel to it.
 */
public final class MoveChoiceListener implements DialogInterface.OnClickListener {
    public final LiveActivity activity;
    public final ListItem channel;
    public final int kind;

    public MoveChoiceListener(LiveActivity activity, ListItem channel, int kind) {
        this.activity = activity;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LiveActivity activity = this.activity;
        String listName = UiHelpers.listNameAt(activity.library, which);
        dialog.dismiss();
        switch (this.kind) {
            case 0:
                activity.toggleFavourite(this.channel, listName);
                return;
            default:
                activity.library.addFavourite(this.channel, listName);
                Toast.makeText(activity, "Movido para " + (listName.isEmpty() ? UiHelpers.MAIN_LIST_LABEL : listName), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
