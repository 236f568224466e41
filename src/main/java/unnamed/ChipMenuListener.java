package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.brivetor.player.ui.MultiViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Long press on a multi-view tile (kind 5, the only kind constructed): offers to change the
 * tile's channel, expand the tile or remove it (ActivityAction 0, 1 and 2).
 */
public final class ChipMenuListener implements View.OnLongClickListener {
    public final MultiViewActivity activity;
    public final Tile tile;
    public final int kind;

    public ChipMenuListener(MultiViewActivity activity, Tile tile, int kind) {
        this.activity = activity;
        this.tile = tile;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The index is looked up now, since earlier removals may have moved the tile.
        int index = activity.tiles.indexOf(tile);
        if (index < 0) return false;
        List<KindLabel> options = new ArrayList<>();
        options.add(new KindLabel("Mudar canal", new ActivityAction(activity, index, 0)));
        options.add(new KindLabel("Ampliar", new ActivityAction(activity, index, 1)));
        options.add(new KindLabel("Remover", new ActivityAction(activity, index, 2)));
        CharSequence[] labels = new CharSequence[options.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = (CharSequence) options.get(i).first;
        String title = tile.channel != null ? tile.channel.name : "Canal";
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(labels, new DialogClickHandler(0, options))
                .setNegativeButton("Cancelar", null)
                .show();
        return true;
    }
}
