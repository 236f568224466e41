/*
 * Forwards activity lifecycle callbacks to an AppLifecycleOwner. Post-resume calls are passed
 * straight on. Post-start calls raise its startedCount and can send ON_START to its registry.
 */
package unnamed;

import android.app.Activity;

public final class ResumeStartCallbacks extends ActivityLifecycleAdapter {

    final AppLifecycleOwner owner;

    public ResumeStartCallbacks(AppLifecycleOwner processLifecycleOwner) {
        this.owner = processLifecycleOwner;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        Intrinsics.checkNotNullParameter("activity", activity);
        this.owner.onActivityResumed();
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        Intrinsics.checkNotNullParameter("activity", activity);
        AppLifecycleOwner lifecycleOwner = this.owner;
        int i = lifecycleOwner.startedCount + 1;
        lifecycleOwner.startedCount = i;
        // ON_START is sent only when the count reaches 1 while isFirstStart is still set. Because
        // the flag is then cleared, later starts from here only raise the count.
        if (i == 1 && lifecycleOwner.isFirstStart) {
            lifecycleOwner.registry.handleLifecycleEvent(Request2.ON_START);
            lifecycleOwner.isFirstStart = false;
        }
    }
}
