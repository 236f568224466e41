/*
 * Deferred action bound to an activity, an index and a kind, run through leaveTop, which always
 * returns Unit. Kinds 0 to 2 act on a MultiViewActivity: open the channel picker for tile index,
 * expand that tile, or remove it. Any other kind passes the index to
 * MainActivity.setSelectedIndex. A kind paired with the other activity class fails its cast with
 * ClassCastException.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.brivetor.player.ui.MainActivity;
import com.brivetor.player.ui.MultiViewActivity;

import java.util.ArrayList;

public final class ActivityAction extends FunctionLambda implements LeaveTopProvider {
    public final int kind;
    public final BaseActivity target;
    public final int index;

    public ActivityAction(BaseActivity baseActivity, int i, int i2) {
        super(0);
        this.kind = i2;
        this.target = baseActivity;
        this.index = i;
    }

    @Override
    public final Object leaveTop() {
        Object unit = kotlin.Unit.INSTANCE;
        int i = this.index;
        BaseActivity baseActivity = this.target;
        switch (this.kind) {
            case 0:
                int i2 = MultiViewActivity.DEFAULT_INDEX;
                ((MultiViewActivity) baseActivity).showChannelPicker(i);
                return unit;
            case 1:
                MultiViewActivity multiViewActivity = (MultiViewActivity) baseActivity;
                multiViewActivity.expandedIndex = i;
                multiViewActivity.selectedIndex = i;
                // Expanding shows only tile index (visibility 0, the rest 8) and lets only its
                // player play; the volume, border and button updates run after both indices are
                // set.
                int i3 = 0;
                // Only the chosen tile stays visible and playing
                for (Object obj : multiViewActivity.tiles) {
                    int i4 = i3 + 1;
                    if (i3 < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    Tile tile = (Tile) obj;
                    tile.view.setVisibility(i3 == i ? 0 : 8);
                    Player player = tile.player;
                    if (player != null) {
                        player.setPlayWhenReady(i3 == i);
                    }
                    i3 = i4;
                }
                multiViewActivity.updateVolumes();
                multiViewActivity.updateBorders();
                multiViewActivity.updateButtons();
                return unit;
            case 2:
                MultiViewActivity multiViewActivity2 = (MultiViewActivity) baseActivity;
                ArrayList arrayList = multiViewActivity2.tiles;
                // getOrNull turns an out-of-range index into a no-op instead of an exception.
                Tile tile2 = (Tile) kotlin.collections.CollectionsKt.getOrNull(arrayList, i);
                if (tile2 != null) {
                    // Teardown order: pending retry callback removed, player released and unhooked
                    // from its view, view taken off the grid, then the list entry dropped;
                    // remove(int) here deletes by position.
                    Runnable runnable = tile2.retryRunnable;
                    if (runnable != null) {
                        multiViewActivity2.handler.removeCallbacks(runnable);
                    }
                    ExoPlayer exoPlayer = tile2.player;
                    if (exoPlayer != null) {
                        exoPlayer.release();
                    }
                    tile2.player = null;
                    tile2.playerView.setPlayer(null);
                    ViewGroup viewGroup = multiViewActivity2.grid;
                    if (viewGroup == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("grid");
                        throw null;
                    }
                    viewGroup.removeView(tile2.view);
                    arrayList.remove(i);
                    multiViewActivity2.exitExpanded();
                    // selectedIndex shifts down when a tile before it was removed, then is clamped
                    // to the remaining range. Example: four tiles, selected 3, remove 1 gives 2;
                    // three tiles, selected 2, remove 2 keeps 2, then clamps to 1; with no tiles
                    // left the bound is max(0, -1) = 0.
                    int i5 = multiViewActivity2.selectedIndex;
                    if (i < i5) {
                        multiViewActivity2.selectedIndex = i5 - 1;
                    }
                    multiViewActivity2.selectedIndex = kotlin.ranges.RangesKt.coerceIn(multiViewActivity2.selectedIndex, 0, Math.max(0, kotlin.collections.CollectionsKt.getLastIndex(arrayList)));
                    multiViewActivity2.updateVolumes();
                    multiViewActivity2.updateBorders();
                    multiViewActivity2.saveChannels();
                    multiViewActivity2.updateButtons();
                    // Focus moves to the last remaining tile's view, if there is one.
                    Tile tile3 = (Tile) kotlin.collections.CollectionsKt.lastOrNull((java.util.List) arrayList);
                    if (tile3 != null) {
                        View view = tile3.view;
                        if (view != null) {
                            view.requestFocus();
                        }
                    }
                }
                return unit;
            default:
                int i6 = MainActivity.DEFAULT_INDEX;
                ((MainActivity) baseActivity).setSelectedIndex(i);
                return unit;
        }
    }
}
