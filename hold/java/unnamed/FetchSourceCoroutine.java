package unnamed;

/**
 * A coroutine body that checks for an app update for the given updater's activity.
 */
public final class FetchSourceCoroutine extends SuspendLambda2 implements TwoArgFunction {
    public Object scope;
    public final AppUpdater source;

    public FetchSourceCoroutine(AppUpdater appUpdater, Continuation continuation) {
        super(2, continuation);
        this.source = appUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance and then runs it.
        return ((FetchSourceCoroutine) create((CoroutineScope2) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FetchSourceCoroutine fetchSourceCoroutine = new FetchSourceCoroutine(this.source, continuation);
        fetchSourceCoroutine.scope = obj;
        return fetchSourceCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resumption is rethrown before any work starts.
        AppUtils.throwIfFailure(obj);
        CoroutineScope2 coroutineScope2 = (CoroutineScope2) this.scope;
        AppUpdater appUpdater = this.source;
        // Errors from the check are wrapped instead of thrown, so the caller always gets a
        // ResultBox holding either the result or the failure.
        try {
            obj = AppUtils2.checkForUpdate(appUpdater.activity);
        } catch (Throwable th) {
            obj = AppUtils.wrapFailure(th);
        }
        return new ResultBox(obj);
    }
}
