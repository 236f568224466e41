package unnamed;

/**
 * One entry of the "Cores e tema" dialog: its colours, the palette id stored under "palette"
 * ("" is the brand colours of config.json) and its label.
 */
public final class ThemeOption extends AccentOption {
    public final int accentColor;
    public final int backgroundColor;
    public final String id;

    public ThemeOption(int accentColor, int backgroundColor, String id, String label) {
        // AccentColorAdapter draws the background as the outer circle and the accent inside it.
        super(backgroundColor, accentColor, label);
        this.accentColor = accentColor;
        this.backgroundColor = backgroundColor;
        this.id = id;
    }
}
