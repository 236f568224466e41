package unnamed;

/** Stream volume being set by the current swipe, as a fraction of steps (0 to the maximum). */
public final class VolumeState {
    public float value;
}
