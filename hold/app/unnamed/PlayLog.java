package unnamed;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps an app-private log file of at most MAX_LINES lines. All file access and timestamp
 * formatting share one lock.
 */
public final class PlayLog {
    private static final int MAX_LINES = 300;
    public static volatile Context appContext;
    public static final PlayLog INSTANCE = new PlayLog();
    public static final Object lock = new Object();
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    public static final ExecutorService logExecutor = Executors.newSingleThreadExecutor(new SimpleThreadFactory(2));

    public static void log(String event) {
        NullChecks.checkParam("event", event);
        Object result;
        try {
            String stamped;
            // SimpleDateFormat is not thread-safe, so formatting happens only under the lock.
            synchronized (lock) {
                stamped = timestampFormat.format(new Date()) + " " + event;
            }
            result = TextLimits.limit(300, stamped);
        } catch (Throwable th) {
            result = AppUtils.wrapFailure(th);
        }
        // Any failure while stamping drops the line silently.
        String line = (String) (result instanceof Failure ? null : result);
        if (line == null) {
            return;
        }
        // Runs on the caller's thread. logAsync moves the write off it.
        writeToFile(line);
    }

    public static String callerTrace() {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        NullChecks.checkResult("getStackTrace(...)", stackTrace);
        ArrayList arrayList = new ArrayList();
        for (StackTraceElement stackTraceElement : stackTrace) {
            String className = stackTraceElement.getClassName();
            NullChecks.checkResult("getClassName(...)", className);
            // Keeps only app frames and skips PlayLog itself and any method named finish. At most
            // three are joined with " < ".
            if (Texts.startsWith(className, "com.brivetor.player", false)) {
                String className2 = stackTraceElement.getClassName();
                NullChecks.checkResult("getClassName(...)", className2);
                if (!Texts.contains(className2, "PlayLog", false) && !NullChecks.areEqual(stackTraceElement.getMethodName(), "finish")) {
                    arrayList.add(stackTraceElement);
                }
            }
        }
        String chain = CollectionUtils.join(CollectionUtils.take(arrayList, 3), " < ", null, null, LogLambdas.callerFrame, 30);
        return chain.length() != 0 ? chain : "outside the app";
    }

    public static String causeChain(Throwable throwable) {
        Chain messages = ErrorChains.generate(throwable, LogLambdas.messageCause);
        String joined = ErrorChains.join(messages instanceof WrappableChain ? ((WrappableChain) messages).unwrap() : new WrappedChain(messages), " < ", LogLambdas.causeLabel, 30);
        if (joined.length() != 0) {
            return joined;
        }
        return "none";
    }

    public static String errorSummary(Throwable error) {
        NullChecks.checkParam("error", error);
        // Uses the stack of the last throwable in the cause chain. At most five frames are shown.
        StackTraceElement[] stackTrace = ((Throwable) CollectionUtils.last(ErrorChains.toList(ErrorChains.generate(error, LogLambdas.nextCause)))).getStackTrace();
        NullChecks.checkNotNull(stackTrace);
        ArrayList arrayList = new ArrayList();
        for (StackTraceElement stackTraceElement : stackTrace) {
            String className = stackTraceElement.getClassName();
            NullChecks.checkResult("getClassName(...)", className);
            if (Texts.startsWith(className, "com.brivetor.player", false)) {
                arrayList.add(stackTraceElement);
            }
        }
        // Fall back to the whole trace when no frame belongs to the app.
        List frames = CollectionUtils.take(arrayList.isEmpty() ? ArrayHelpers.toList(stackTrace) : arrayList, 5);
        return StringConcat.concat(causeChain(error), " at ", CollectionUtils.join(frames, " < ", null, null, LogLambdas.stackFrame, 30));
    }

    public static void writeToFile(String line) {
        // Nothing is written until appContext is set.
        Context context = appContext;
        if (context == null) {
            return;
        }
        try {
            // The whole file is read and rewritten on every call, under the lock so writes from
            // different threads cannot interleave. A failed read or write is swallowed and the
            // line is lost.
            synchronized (lock) {
                File file = new File(context.getFilesDir(), "playlog.txt");
                // Keep only the newest MAX_LINES lines, the new one included.
                FileText.write(file,
                        CollectionUtils.join(CollectionUtils.takeLast(MAX_LINES, CollectionUtils.append(line, file.exists() ? FileText.readLines(file) : EmptyList.INSTANCE)), "\n", null, null, null, 62)
                        .concat("\n"), TextCharsets.DEFAULT);
            }
        } catch (Throwable th) {
            AppUtils.wrapFailure(th);
        }
    }

    public final void logAsync(String event) {
        NullChecks.checkParam("event", event);
        Object result;
        try {
            String stamped;
            synchronized (lock) {
                stamped = PlayLog.timestampFormat.format(new Date()) + " " + event;
            }
            result = TextLimits.limit(300, stamped);
        } catch (Throwable th) {
            result = AppUtils.wrapFailure(th);
        }
        String str = (String) (result instanceof Failure ? null : result);
        if (str == null) {
            return;
        }
        try {
            // A single-thread executor keeps queued lines in call order. A rejected task is
            // swallowed.
            logExecutor.execute(new DispatchRunnable(this, str, 14));
        } catch (Throwable th2) {
            AppUtils.wrapFailure(th2);
        }
    }
}
