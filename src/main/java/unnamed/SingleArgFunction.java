package unnamed;

/**
 * Untyped one-argument function (a kotlin Function1). Callers cast both the argument and the result.
 */
public interface SingleArgFunction extends kotlin.jvm.functions.Function1<Object, Object> {
    Object invoke(Object obj);
}
