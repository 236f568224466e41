package unnamed;

/**
 * Wraps a fixed context. getCoroutineContext always returns the one given at construction.
 */
public final class ContextScope implements ScopeHolder {

    public final ScopeContext context;

    public ContextScope(ScopeContext context) {
        this.context = context;
    }

    @Override
    public final ScopeContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ')';
    }
}
