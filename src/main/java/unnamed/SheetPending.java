package unnamed;

/**
 * A side sheet's pending settle (TaskRunnable kind 2): the sheet, its drag controller, the state
 * to reach, and whether the settle runnable is posted.
 */
public abstract class SheetPending {
    public boolean posted;
    public int state;
    public Object sheet;
    public SheetController controller;

    /** Continues settling the sheet towards state. */
    public abstract void settle(int state);
}
