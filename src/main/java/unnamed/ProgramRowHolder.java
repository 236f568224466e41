package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.play.player.R;

/**
 * One row of the EPG grid (layouts item_epg_grid_row / item_epg_grid_row_tv): the channel cell
 * (number, name, logo) and the horizontally scrolled strip that holds the program cells.
 */
public final class ProgramRowHolder extends RecyclerView.ViewHolder {
    public final View rowView;
    public final TextView numberView;
    public final TextView nameView;
    public final ImageView logoView;
    public final HorizontalScrollView scrollView;
    public final FrameLayout programsContainer;

    public ProgramRowHolder(View itemView) {
        super(itemView);
        this.rowView = itemView.findViewById(R.id.channel);
        this.numberView = itemView.findViewById(R.id.number);
        this.nameView = itemView.findViewById(R.id.name);
        this.logoView = itemView.findViewById(R.id.logo);
        this.scrollView = itemView.findViewById(R.id.programs_scroll);
        this.programsContainer = itemView.findViewById(R.id.programs);
    }
}
