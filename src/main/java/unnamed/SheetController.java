package unnamed;

/** The drag controller of a side sheet (TaskRunnable kind 2): whether it is still settling. */
public interface SheetController {
    boolean isSettling();
}
