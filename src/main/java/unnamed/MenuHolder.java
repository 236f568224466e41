package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.play.player.R;

/** A plain row of the custom menu (layout item_custom_menu). */
public final class MenuHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView hintView;
    /** Shown on folder rows (entries without an item). */
    public final View badgeView;
    public final TextView emojiView;
    public final ImageView logoView;

    public MenuHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.row_title);
        this.hintView = view.findViewById(R.id.row_hint);
        this.badgeView = view.findViewById(R.id.row_chevron);
        this.emojiView = view.findViewById(R.id.row_icon);
        this.logoView = view.findViewById(R.id.logo);
    }
}
