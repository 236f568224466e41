package unnamed;

/**
 * The start-up step an error belongs to. The code is the first digit of the error code that
 * ConnectionDiagnostics.buildErrorCode shows (step.code * 100 + kind.code).
 */
public enum ScreenType {
    SERVER(1),
    PANEL(2),
    STREAM(3);

    public final int code;

    ScreenType(int code) {
        this.code = code;
    }
}
