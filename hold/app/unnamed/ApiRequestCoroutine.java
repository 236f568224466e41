package unnamed;

import com.brivetor.player.ui.LiveActivity;

/**
 * Coroutine body that fetches the list for one channel. Each call to invoke builds a fresh
 * instance through create, so state is never shared between runs.
 */
public final class ApiRequestCoroutine extends SuspendLambda2 implements SuspendFunction2 {
    public Object scope;
    public final LiveActivity activity;
    public final ListItem channel;

    public ApiRequestCoroutine(LiveActivity activity, ListItem listItem, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.channel = listItem;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ApiRequestCoroutine) create((CoroutineScope2) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ApiRequestCoroutine apiRequestCoroutine = new ApiRequestCoroutine(this.activity, this.channel, continuation);
        apiRequestCoroutine.scope = obj;
        return apiRequestCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        AppUtils.throwIfFailure(obj);
        CoroutineScope2 coroutineScope2 = (CoroutineScope2) this.scope;
        LiveActivity liveActivity = this.activity;
        ListItem listItem = this.channel;
        Object response;
        try {
            ApiClient api = liveActivity.api;
            if (api == null) {
                NullChecks.throwUninitialized("api");
                throw null;
            }
            // Any throwable here, including an unset api, turns into an empty list below. The
            // caller never sees the fetch fail.
            response = api.fetchList(2, listItem.itemId);
        } catch (Throwable th) {
            response = AppUtils.wrapFailure(th);
        }
        EmptyList empty = EmptyList.INSTANCE;
        return response instanceof Failure ? empty : response;
    }
}
