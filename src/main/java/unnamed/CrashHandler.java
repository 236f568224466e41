package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Default uncaught-exception handler: writes the crash to the play log and to a pending crash
 * report (flushed into the log by the splash's "report-flush" thread on the next start), then
 * hands the exception to the previous handler so the process ends as usual.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /** Pending crash reports, one line per crash, under files/. */
    public static final String PENDING_FILE = "crash-pending.txt";

    public final Context context;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            String line = "crash in thread " + thread.getName() + ": " + PlayLog.errorSummary(error);
            // Synchronous: the process is about to end, so the async writer might never run.
            PlayLog.log(line);
            try (FileOutputStream out = new FileOutputStream(new File(this.context.getFilesDir(), PENDING_FILE), true)) {
                out.write((System.currentTimeMillis() + " " + line + "\n").getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable ignored) {
            // Recording must never hide the crash itself.
        }
        if (this.previous != null) {
            this.previous.uncaughtException(thread, error);
        }
    }
}
