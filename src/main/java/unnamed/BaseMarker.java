package unnamed;

/** The base type ExtendedMarker extends; it declares nothing. */
public interface BaseMarker {
}
