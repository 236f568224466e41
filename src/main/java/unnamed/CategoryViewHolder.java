package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.play.player.R;

/**
 * Row of the player's category list (item_player_category[_tv]): the category name, with its logo
 * as a start drawable, and the marker shown for the current category.
 */
public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final View markerView;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        this.nameView = itemView.findViewById(R.id.name);
        this.markerView = itemView.findViewById(R.id.marker);
    }
}
