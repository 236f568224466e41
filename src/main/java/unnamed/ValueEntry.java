package unnamed;

/** The base TimedValue adds its timestamp to; it declares nothing. */
public class ValueEntry {
}
