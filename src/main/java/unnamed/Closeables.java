package unnamed;

/**
 * Base of the window insets controllers (a copy of the hidden WindowInsetsControllerCompat.Impl):
 * InsetsControllerImpl (API 30+), Api26InsetsController (26-29) and LegacyInsetsController.
 */
public abstract class Closeables {
    /** Hides the status and navigation bars. */
    public abstract void hideBars();

    /** Shows the bars again. */
    public abstract void show();

    /** Default behaviour: hidden bars come back on any user interaction. */
    public abstract void setBehaviorDefault();

    /** Hidden bars show transiently on a swipe from the edge and hide again. */
    public abstract void showBarsOnSwipe();

    public abstract void setLightStatusBars(boolean light);

    public abstract void setLightNavigationBars(boolean light);
}
