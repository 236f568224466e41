package unnamed;

import kotlin.jvm.functions.Function1;

/** Formatting lambdas of PlayLog's traces. */
public final class LogLambdas {
    private LogLambdas() {}

    /** Next throwable of a cause chain (null at its end). */
    public static final Function1<Throwable, Throwable> nextCause = t -> t.getCause() == t ? null : t.getCause();

    /** Same walk, used for the messages of a cause chain. */
    public static final Function1<Throwable, Throwable> messageCause = nextCause;

    /** "SimpleName: message" of one throwable. */
    public static final Function1<Throwable, CharSequence> causeLabel = t ->
            t.getMessage() == null ? t.getClass().getSimpleName() : t.getClass().getSimpleName() + ": " + t.getMessage();

    /** "SimpleClass.method:line" of one frame. */
    public static final Function1<StackTraceElement, CharSequence> stackFrame = e -> {
        String cls = e.getClassName();
        return cls.substring(cls.lastIndexOf('.') + 1) + "." + e.getMethodName() + ":" + e.getLineNumber();
    };

    /** Caller frames are shown like stack frames. */
    public static final Function1<StackTraceElement, CharSequence> callerFrame = stackFrame;
}
