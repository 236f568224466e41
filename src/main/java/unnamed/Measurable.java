package unnamed;

/**
 * One child of a constraint layout: its dimension modes (3 = match constraints), ratio, match
 * defaults (4 = ratio), size and baseline.
 */
public class Measurable {
    public final int[] dimensionTypes = new int[2];
    public final int[] matchDefaults = new int[2];
    public float dimensionRatio;
    public boolean hasBaseline;
    private int width;
    private int height;
    private int baselineDistance;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBaselineDistance() {
        return baselineDistance;
    }

    public void setBaselineDistance(int baselineDistance) {
        this.baselineDistance = baselineDistance;
    }
}
