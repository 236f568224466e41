package unnamed;

/** The base ScrollFlags extends; it declares nothing. */
public abstract class FlagBase {
}
