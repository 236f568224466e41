package unnamed;

/**
 * A failure that already carries its diagnosis and the start-up step it happened in.
 * ConnectionDiagnostics.classify returns the carried diagnosis as it is.
 */
public final class DiagnosedException extends Exception {
    public final ScreenType screen;
    public final Diagnosis diagnosis;
    public final int code;

    public DiagnosedException(ScreenType screen, Diagnosis diagnosis, int code) {
        super("diagnosed: " + screen + " " + diagnosis);
        this.screen = screen;
        this.diagnosis = diagnosis;
        this.code = code;
    }
}
