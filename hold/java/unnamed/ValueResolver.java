package unnamed;

/**
 * Resolves a value. The continuation parameter lets implementations suspend.
 */
public interface ValueResolver {
    Object resolve(CoroutineContinuation continuation);
}
