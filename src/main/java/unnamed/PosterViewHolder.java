/*
 * Caches the views of one poster list item, so a RecyclerView adapter can rebind them without
 * repeated lookups: the poster image, the label, the watched progress bar and three badges.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.play.player.R;

import kotlin.jvm.internal.Intrinsics;

public final class PosterViewHolder extends RecyclerView.ViewHolder {
    public final ImageView poster;
    public final TextView label;
    public final ProgressBar watchedProgress;
    public final View favBadge;
    public final View newBadge;
    public final View seenBadge;

    public PosterViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // The poster, label and watched views must exist; if one is missing, the Kotlin null check
        // throws NullPointerException while the holder is being built.
        View findViewById = view.findViewById(R.id.poster);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.poster = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.label);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.label = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.watched);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.watchedProgress = (ProgressBar) findViewById3;
        // The badges are looked up without a check and stay null when the layout lacks them, so
        // callers must null-check them before use.
        this.favBadge = view.findViewById(R.id.fav_badge);
        this.newBadge = view.findViewById(R.id.new_badge);
        this.seenBadge = view.findViewById(R.id.seen_badge);
    }
}
