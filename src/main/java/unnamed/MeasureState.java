package unnamed;

/**
 * What a layout pass asks of one child and what the measurer answers: the requested modes and
 * sizes, and the measured sizes, baseline and whether another pass is needed.
 */
public final class MeasureState {
    public int widthMode;
    public int heightMode;
    public int width;
    public int height;
    public int depth;
    public int measuredWidth;
    public int measuredHeight;
    public boolean hasBaseline;
    public int baseline;
    public boolean redoMeasure;
}
