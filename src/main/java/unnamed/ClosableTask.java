package unnamed;

/** A task TaskRunnable kind 0 performs when posted. */
public interface ClosableTask {
    void perform();
}
