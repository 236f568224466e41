/*
 * Shares one Handler on the main looper and one MainThreadExecutor across the app.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThread
{
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());
	public static final MainThreadExecutor mainExecutor = new MainThreadExecutor(1);

}
