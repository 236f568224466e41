package unnamed;

/**
 * Concrete AbstractFutureTask subclass that adds no members of its own.
 */
public final class PlaceholderBase extends AbstractFutureTask {}
