/*
 * Keeps a short event log in playlog.txt under the app's files directory and formats call sites
 * and throwables into one-line strings for it. log timestamps and writes on the caller's thread.
 * logAsync and info timestamp on the caller's thread, then hand the line to a single-thread
 * executor. One lock guards both the shared SimpleDateFormat and the file's read-modify-write, and
 * nothing reaches disk until appContext is set. Failures while stamping or writing are caught, and
 * the line is dropped.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Result;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class PlayLog {
    private static final int MAX_LINES = 300;
    /**
     * Volatile so a context set on one thread is seen by logging threads; while it is null, every
     * write is skipped.
     */
    public static volatile Context appContext;
    public static final PlayLog INSTANCE = new PlayLog();
    public static final Object lock = new Object();
    /**
     * SimpleDateFormat is not thread-safe, so every format call is made under lock.
     */
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    public static final ExecutorService logExecutor = Executors.newSingleThreadExecutor(new NamedDaemonThreadFactory(2));

    public static void log(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Object result;
        try {
            String stamped;
            synchronized (lock) {
                stamped = timestampFormat.format(new Date()) + " " + event;
            }
            // Caps the stamped line at 300 characters; the timestamp and its space take 19,
            // leaving at most 281 characters of the event.
            result = StringsKt.take(stamped, 300);
        } catch (Throwable th) {
            result = AppUtils.wrapFailure(th);
        }
        String line = (String) (result instanceof Result.Failure ? null : result);
        if (line == null) {
            return;
        }
        writeToFile(line);
    }

    /**
     * Lists up to three of the innermost frames whose class has the app's package prefix, skipping
     * PlayLog's own frames and any method named finish, joined with " < "; if none are left, it
     * returns "outside the app".
     */
    public static String callerTrace() {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
        ArrayList arrayList = new ArrayList();
        for (StackTraceElement stackTraceElement : stackTrace) {
            String className = stackTraceElement.getClassName();
            Intrinsics.checkNotNullExpressionValue(className, "getClassName(...)");
            if (StringsKt.startsWith(className, "com.brivetor.player", false)) {
                String className2 = stackTraceElement.getClassName();
                Intrinsics.checkNotNullExpressionValue(className2, "getClassName(...)");
                if (!StringsKt.contains(className2, "PlayLog", false) && !Intrinsics.areEqual(stackTraceElement.getMethodName(), "finish")) {
                    arrayList.add(stackTraceElement);
                }
            }
        }
        String chain = CollectionsKt.joinToString(CollectionsKt.take(arrayList, 3), " < ", "", "", -1, "...", LogLambdas.callerFrame);
        return chain.length() != 0 ? chain : "outside the app";
    }

    /**
     * Walks from the given throwable through LogLambdas.messageCause and joins each label with " <
     * "; a null throwable gives an empty sequence and so "none".
     */
    public static String causeChain(Throwable throwable) {
        Sequence messages = SequencesKt.generateSequence(throwable, LogLambdas.messageCause);
        // firstVisit() ends a cause chain that loops back on itself (distinct() would never end).
        String joined = SequencesKt.joinToString(SequencesKt.takeWhile(messages, firstVisit()), " < ", "", "", -1, "...", LogLambdas.causeLabel);
        if (joined.length() != 0) {
            return joined;
        }
        return "none";
    }

    /**
     * Follows the nextCause chain to its last throwable and reports that one's stack; up to five
     * frames follow the chain text after " at ".
     */
    public static String errorSummary(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");
        StackTraceElement[] stackTrace = ((Throwable) CollectionsKt.last(SequencesKt.toList(SequencesKt.takeWhile(SequencesKt.generateSequence(error, LogLambdas.nextCause), firstVisit())))).getStackTrace();
        Intrinsics.checkNotNull(stackTrace);
        ArrayList arrayList = new ArrayList();
        for (StackTraceElement stackTraceElement : stackTrace) {
            String className = stackTraceElement.getClassName();
            Intrinsics.checkNotNullExpressionValue(className, "getClassName(...)");
            if (StringsKt.startsWith(className, "com.brivetor.player", false)) {
                arrayList.add(stackTraceElement);
            }
        }
        // Fall back to the whole trace when no frame belongs to the app.
        List frames = CollectionsKt.take(arrayList.isEmpty() ? ArraysKt.toList(stackTrace) : arrayList, 5);
        return causeChain(error) + " at " + CollectionsKt.joinToString(frames, " < ", "", "", -1, "...", LogLambdas.stackFrame);
    }

    /** True for each throwable the first time only. */
    private static Function1<Throwable, Boolean> firstVisit() {
        // This is an identity set, so two distinct throwables that are equal by equals are still
        // each visited; a new set per call keeps separate sequences from sharing history.
        Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        return seen::add;
    }

    /**
     * Reads the whole file, appends the line and rewrites it while holding the lock, so
     * overlapping synchronous and queued calls cannot drop each other's lines; with 300 lines
     * already stored, the oldest is dropped and 300 remain.
     */
    public static void writeToFile(String line) {
        Context context = appContext;
        if (context == null) {
            return;
        }
        try {
            synchronized (lock) {
                File file = new File(context.getFilesDir(), "playlog.txt");
                // Keep only the newest MAX_LINES lines, the new one included.
                FilesKt.writeText(file,
                        CollectionsKt.joinToString(CollectionsKt.takeLast(CollectionsKt.plus(file.exists() ? FilesKt.readLines(file, Charsets.UTF_8) : CollectionsKt.emptyList(), line), MAX_LINES), "\n", "", "", -1, "...", null)
                        .concat("\n"), Charsets.UTF_8);
            }
        } catch (Throwable th) {
            // Write errors are swallowed, so logging never throws into the caller.
            AppUtils.wrapFailure(th);
        }
    }

    /** Lifecycle/event line, written off the caller's thread (see logAsync). */
    public static void info(String event) {
        INSTANCE.logAsync(event);
    }

    /**
     * The timestamp is taken here on the caller's thread, so it records when the event happened
     * rather than when the executor runs the task.
     */
    public final void logAsync(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Object result;
        try {
            String stamped;
            synchronized (lock) {
                stamped = PlayLog.timestampFormat.format(new Date()) + " " + event;
            }
            result = StringsKt.take(stamped, 300);
        } catch (Throwable th) {
            result = AppUtils.wrapFailure(th);
        }
        String str = (String) (result instanceof Result.Failure ? null : result);
        if (str == null) {
            return;
        }
        // execute can throw, for example RejectedExecutionException after shutdown; the line is
        // then dropped.
        try {
            logExecutor.execute(new DispatchRunnable(this, str, 14));
        } catch (Throwable th2) {
            AppUtils.wrapFailure(th2);
        }
    }
}
