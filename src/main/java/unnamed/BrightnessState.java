package unnamed;

/** Window brightness set by swiping, from 0.01 to 1. */
public final class BrightnessState {
    public float value;
}
