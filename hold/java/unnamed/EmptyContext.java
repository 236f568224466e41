package unnamed;

/**
 * Acts as both the empty context and its own key. Element lookup, plus and minus all delegate to
 * shared helpers.
 */
public final class EmptyContext implements CoroutineContext, ConfigSource {

    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final CoroutineScope get(ConfigSource key) { return Closeables.getElement(this, key); }

    @Override
    public final ConfigSource getKey() {
        return this;
    }

    @Override
    public final Object fold(Object obj, SuspendFunction2 suspendFunction2) {
        // The accumulator is passed to the function together with this context as the element.
        return suspendFunction2.invoke(obj, this);
    }

    @Override
    public final CoroutineScope plus(CoroutineScope context) {
        return Closeables.plusElement(this, context);
    }

    @Override
    public final CoroutineContext minusKey(ConfigSource key) {
        return Closeables.minusElement(this, key);
    }
}
