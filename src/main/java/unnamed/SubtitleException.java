package unnamed;

/**
 * A failed OpenSubtitles call, with the kind of failure that decides the message shown
 * (XtreamClient.reportSubtitleError).
 */
public final class SubtitleException extends Exception {
    public final ErrorKind kind;

    public SubtitleException(ErrorKind kind, String message) {
        super(message);
        this.kind = kind;
    }
}
