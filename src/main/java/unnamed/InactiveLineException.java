package unnamed;

/**
 * The panel refused the line: it is no longer active or the credentials are not valid.
 */
public final class InactiveLineException extends Exception {
    public InactiveLineException(String message, Throwable cause) {
        super(message, cause);
    }
}
