package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;

public final class EmojiInitObserver implements PlaybackListener {
    public final EmojiCompatInitializer initializer;
    public final ObserverRegistry delegate;

    public EmojiInitObserver(EmojiCompatInitializer emojiCompatInitializer, ObserverRegistry lifecycleRegistry) {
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
        Intrinsics.q("owner", lifecycleOwner);
    }

    @Override
    public final void onPause(ValueSupplier lifecycleOwner) {
    }

    /**
     * On the first resume, schedules EmojiInitTask on the main looper 500 ms later. It then
     * unregisters itself, so it fires only once per registration. API 28 and up gets its handler
     * from AsyncHandlers.create.
     */
    @Override
    public final void onResume(ValueSupplier lifecycleOwner) {
        // getClass() only forces a null check on initializer.
        this.initializer.getClass();
        (Build.VERSION.SDK_INT >= 28 ? AsyncHandlers.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper())).postDelayed(new EmojiInitTask(0), 500L);
        this.delegate.removeObserver(this);
    }

    @Override
    public final void onSeek(ValueSupplier lifecycleOwner) {
        Intrinsics.q("owner", lifecycleOwner);
    }
}
