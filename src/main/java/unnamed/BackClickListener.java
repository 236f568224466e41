package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Back buttons of the screens, picked by kind. Kind 2: DetailActivity's back arrow closes the
 * screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public BackClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
