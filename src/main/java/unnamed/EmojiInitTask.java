/*
 * A Runnable that, for kind 0, loads EmojiCompat inside a trace section when EmojiCompat has been
 * configured. Any other kind does nothing.
 */
package unnamed;

import android.os.Trace;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiInitTask implements Runnable {
    public final int kind;

    public EmojiInitTask(int i) {
        this.kind = i;
    }

    private final void doNothing() {
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    int traceFlags = TraceState.flags;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                    }
                } catch (Throwable error) {
                    // On failure the section is ended before rethrowing, so every beginSection is
                    // paired with an endSection on both paths.
                    int traceFlagsOnError = TraceState.flags;
                    Trace.endSection();
                    throw error;
                }
                Trace.endSection();
                return;

            default:
        }
    }
}
