package unnamed;

/**
 * Implementations hand out a Source when asked.
 */
public interface ValueSupplier {
    Source getSource();
}
