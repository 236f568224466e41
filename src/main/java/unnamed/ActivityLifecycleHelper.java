/*
 * Registers lifecycle callbacks on a single Activity, using Kotlin's parameter checks to fail at
 * once when either argument is null.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityLifecycleHelper {
    public static final void registerLifecycleCallbacks(Activity activity, Application.ActivityLifecycleCallbacks callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        activity.registerActivityLifecycleCallbacks(callback);
    }
}
