/*
 * A coroutine context element that serves as its own key, so getKey returns the same singleton.
 * Lookups, plus and minusKey use the library's default element behaviour, and fold applies the
 * operation once with this element as the only entry.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;

public final class EmptyContext implements Element, Key {

    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final Element get(Key key) { return Element.DefaultImpls.get(this, key); }

    @Override
    public final Key getKey() {
        return this;
    }

    @Override
    public final Object fold(Object obj, Function2 suspendFunction2) {
        return suspendFunction2.invoke(obj, this);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return Element.DefaultImpls.plus(this, context);
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        return Element.DefaultImpls.minusKey(this, key);
    }
}
