/*
 * A lifecycle observer that, on its first onResume, schedules EmojiInitTask on the main thread
 * after 500 ms. It then unregisters itself from delegate, so the task is posted once per
 * registration. The other callbacks do nothing beyond null checks.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiInitObserver implements PlaybackListener {
    public final EmojiCompatInitializer initializer;
    public final Lifecycle delegate;

    public EmojiInitObserver(EmojiCompatInitializer emojiCompatInitializer, Lifecycle lifecycleRegistry) {
        this.initializer = emojiCompatInitializer;
        this.delegate = lifecycleRegistry;
    }

    @Override
    public final void onError(ValueSupplier lifecycleOwner) {
    }

    @Override
    public final void onStart(ValueSupplier lifecycleOwner) {
    }

    @Override
    public final void onStop(ValueSupplier lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
    }

    @Override
    public final void onPause(ValueSupplier lifecycleOwner) {
    }

    @Override
    public final void onResume(ValueSupplier lifecycleOwner) {
        // Calling getClass on the initializer throws a NullPointerException if the initializer is
        // null.
        this.initializer.getClass();
        (Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper())).postDelayed(new EmojiInitTask(0), 500L);
        this.delegate.removeObserver(this);
    }

    @Override
    public final void onSeek(ValueSupplier lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
    }
}
