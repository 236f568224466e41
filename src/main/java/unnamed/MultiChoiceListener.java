package unnamed;

import android.content.DialogInterface;

import com.brivetor.player.ui.LiveActivity;

import org.videolan.libvlc.MediaPlayer;

import java.util.List;

/**
 * Item listener of the live screen's long-press menus.
 * (activity, category, pinned): "Fixar no topo"/"Retirar do topo", "Ocultar esta categoria".
 * (hasLists, activity, channel, 1): for a favourite channel, "Mover para outra lista" (only when
 * favourite lists exist) and "Remover dos favoritos".
 */
public final class MultiChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final LiveActivity activity;
    public final Category category;
    public final boolean pinned;
    public final ListItem channel;
    public final boolean hasLists;

    public MultiChoiceListener(LiveActivity activity, Category category, boolean pinned) {
        this.kind = 0;
        this.activity = activity;
        this.category = category;
        this.pinned = pinned;
        this.channel = null;
        this.hasLists = false;
    }

    /** VLC track dialog (kind 2): the listed audio or subtitle tracks and the player. */
    public List<MediaPlayer.TrackDescription> tracks;
    public boolean audio;
    public MediaPlayer player;

    /** (tracks, audio, player): VlcPlayerActivity's track dialog; selects the picked track. */
    public MultiChoiceListener(List<MediaPlayer.TrackDescription> tracks, boolean audio, MediaPlayer player) {
        this.kind = 2;
        this.activity = null;
        this.category = null;
        this.pinned = false;
        this.channel = null;
        this.hasLists = false;
        this.tracks = tracks;
        this.audio = audio;
        this.player = player;
    }

    public MultiChoiceListener(boolean hasLists, LiveActivity activity, ListItem channel, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.category = null;
        this.pinned = false;
        this.channel = channel;
        this.hasLists = hasLists;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LiveActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                String id = this.category.id;
                CategoryStore store = activity.epgStore;
                if (which == 0) {
                    store.setPinned(ContentType.LIVE, id, !this.pinned);
                } else {
                    store.hide(ContentType.LIVE, id);
                }
                // The provider list is sorted and filtered again, so a pinned row moves to the
                // top and a hidden one disappears.
                activity.categoryItems = store.sortAndFilter(ContentType.LIVE, activity.categoryBackup);
                activity.categoryAdapter.submitList(activity.buildCategoryItems(), new ScrollRunnable(activity, 1));
                if (which != 0 && id.equals(activity.selectedCategoryId)) {
                    activity.selectCategory("", false);
                }
                return;
            }
            case 2: {
                if (which >= 0 && which < this.tracks.size()) {
                    int id = this.tracks.get(which).id;
                    if (this.audio) {
                        this.player.setAudioTrack(id);
                    } else {
                        this.player.setSpuTrack(id);
                    }
                }
                dialog.dismiss();
                return;
            }
            default: {
                if (this.hasLists && which == 0) {
                    UiHelpers.showMoveDialog(activity, activity.library, this.channel.name, new MoveChoiceListener(activity, this.channel, 1));
                } else {
                    // Removing: toggleFavourite removes a favourite and refreshes the rows.
                    activity.toggleFavourite(this.channel, null);
                }
                return;
            }
        }
    }
}
