package unnamed;

/**
 * Untyped one-argument function. Callers cast both the argument and the result.
 */
public interface SingleArgFunction extends BaseFunction {
    Object invoke(Object obj);
}
