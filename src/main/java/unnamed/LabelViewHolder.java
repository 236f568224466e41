/*
 * Wraps one RecyclerView row and looks up its R.id.label TextView once, when the holder is built.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.play.player.R;

import kotlin.jvm.internal.Intrinsics;

public final class LabelViewHolder extends RecyclerView.ViewHolder {
    public final TextView label;

    public LabelViewHolder(View view) {
        super(view);
        View view2 = view.findViewById(R.id.label);
        // A layout without that id throws here, before any binding happens.
        Intrinsics.checkNotNullExpressionValue(view2, "findViewById(...)");
        this.label = (TextView) view2;
    }
}
