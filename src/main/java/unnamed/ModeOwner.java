package unnamed;

/** What ModeRunnable runs: mode 0 refreshMode(false), any other finishMode (no class of the first commit is one). */
public interface ModeOwner {
    void refreshMode(boolean value);

    void finishMode();
}
