package unnamed;

import android.app.Activity;
import android.app.Application;

public abstract class ActivityLifecycleHelper {
    /**
     * Registers the callback for this one activity only, not application-wide.
     */
    public static final void registerLifecycleCallbacks(Activity activity, Application.ActivityLifecycleCallbacks callback) {
        qo.q("activity", activity);
        qo.q("callback", callback);
        activity.registerActivityLifecycleCallbacks(callback);
    }
}
