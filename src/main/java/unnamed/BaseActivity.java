package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen except Settings. PlayerApplication themes it on creation (ThemeHelper
 * records its palette) and recreates it when the palette or the text size changes; each subclass
 * wraps its base context with AppUtils.wrapWithFontScale.
 */
public class BaseActivity extends AppCompatActivity {

    /** True on a TV (television UI mode or leanback/television feature). */
    public final boolean isTelevision() {
        return ThemeColors.isTelevision(this);
    }

    /** registerForActivityResult with the callback first. */
    public final <I, O> ActivityResultLauncher<I> registerForResult(ActivityResultCallback<O> callback, ActivityResultContract<I, O> contract) {
        return registerForActivityResult(contract, callback);
    }
}
