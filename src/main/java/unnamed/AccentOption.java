package unnamed;

/** A swatch of AccentColorAdapter: outer and inner circle colours and the label beside them. */
public class AccentOption {
    public final int outerColor;
    public final int innerColor;
    public final String label;

    public AccentOption(int outerColor, int innerColor, String label) {
        this.outerColor = outerColor;
        this.innerColor = innerColor;
        this.label = label;
    }
}
