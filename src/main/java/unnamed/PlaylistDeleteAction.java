/*
 * The two modes are chained. Mode 1 creates a mode 0 instance for the same activity and playlist
 * and passes it to the confirm button's listener.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import com.brivetor.player.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 1 asks to confirm deleting a playlist; mode 0 runs after the deletion, clearing the selection if it
 * pointed at that playlist, refreshing the lists and showing the playlist view again.
 */
public final class PlaylistDeleteAction extends FunctionLambda implements LeaveTopProvider {
    public final int mode;
    public final MainActivity activity;
    public final String playlistName;

    @Override
    public final Object leaveTop() {
        MainActivity mainActivity;
        switch (this.mode) {
            case 0:
                PlaylistDeleteAction self = this;
                mainActivity = self.activity;
                if (Intrinsics.areEqual(mainActivity.selectedPlaylistName, self.playlistName)) {
                    mainActivity.selectedPlaylistName = null;
                }
                mainActivity.refreshPlaylists();
                mainActivity.showPlaylist(-1, true, false);
                break;
            // Every mode other than 0 takes this dialog branch, not only mode 1.
            default:
                MainActivity mainActivity2 = this.activity;
                ActivityNavigator library = mainActivity2.library;
                // library is a late-initialised property. If it is read before being set, this
                // throws before any dialog is built.
                if (library == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("library");
                    throw null;
                }
                String playlistName = this.playlistName;
                PlaylistDeleteAction deleteAction = new PlaylistDeleteAction(mainActivity2, playlistName, 0);
                Intrinsics.checkNotNullParameter("name", playlistName);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mainActivity2)
                        .setTitle(playlistName);
                alertDialogBuilder.setMessage("Eliminar a lista? Os favoritos dela voltam à lista principal.");
                // The negative button has no listener, so cancelling only closes the dialog and
                // the mode 0 action never runs from it.
                alertDialogBuilder.setNegativeButton("Cancelar", null);
                // The listener is given library, the playlist name, the mode 0 action and 0.
                alertDialogBuilder.setPositiveButton("Eliminar", new SettingsClickListener2(library, playlistName, deleteAction, 0));
                alertDialogBuilder.show();
        }
        // Both branches return Unit, whether or not the dialog was shown.
        return Unit.INSTANCE;
    }

    public PlaylistDeleteAction(MainActivity activity, String playlistName, int mode) {
        super(0);
        this.mode = mode;
        this.activity = activity;
        this.playlistName = playlistName;
    }
}
