package unnamed;

/**
 * Measures one child of a constraint layout into a MeasureState.
 */
public interface Measurer {
    void measure(Measurable measurable, MeasureState measure);
}
