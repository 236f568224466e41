/*
 * Runnable that calls refreshMode(false) on its owner for mode 0 and finishMode for any other
 * mode, so either step can be posted to run later.
 */
package unnamed;

public final class ModeRunnable implements Runnable {
    public final int mode;
    public final ModeOwner owner;

    public ModeRunnable(ModeOwner modeOwner, int i) {
        this.mode = i;
        this.owner = modeOwner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.refreshMode(false);
                return;
            default:
                this.owner.finishMode();
                return;
        }
    }
}
