package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

/** Sets the text direction of an auto-size trial layout; the base leaves the builder's default. */
public class TextDirectionBase {
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
    }
}
