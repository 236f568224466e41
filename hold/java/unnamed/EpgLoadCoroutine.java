package unnamed;

import com.brivetor.player.ui.EpgActivity;

/**
 * Fetches EPG data for one item and yields the response, or null on any failure.
 */
public final class EpgLoadCoroutine extends SuspendLambda2 implements SuspendFunction2 {
    public final EpgActivity activity;
    public final ListItem item;
    public Object scope;

    public EpgLoadCoroutine(EpgActivity epgActivity, ListItem listItem, yb continuation) {
        super(2, continuation);
        this.activity = epgActivity;
        this.item = listItem;
    }

    @Override
    public final Object invoke(Object trackStart, Object trackStore) {
        return ((EpgLoadCoroutine) create((CoroutineScope2) trackStart, (yb) trackStore)).invokeSuspend(wJ.a);
    }

    @Override
    public final yb create(Object scope, yb store) {
        // Each call builds a fresh instance, so the captured scope is never shared between runs.
        EpgLoadCoroutine epgLoadCoroutine = new EpgLoadCoroutine(this.activity, this.item, store);
        epgLoadCoroutine.scope = scope;
        return epgLoadCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if resumed with a failure result.
        AppUtils.throwIfFailure(obj);
        CoroutineScope2 coroutineScope = (CoroutineScope2) this.scope;
        EpgActivity epgActivity = this.activity;
        ListItem listItem = this.item;
        Object epgResponse;
        try {
            XtreamClient xtreamClient = epgActivity.api;
            // An unset api raises inside the try, so it is caught below and also ends as null.
            if (xtreamClient == null) {
                qo.t0("api");
                throw null;
            }
            epgResponse = xtreamClient.fetchEpg(listItem.itemId);
        } catch (Throwable th) {
            epgResponse = AppUtils.wrapFailure(th);
        }
        // Every failure, including a missing api, collapses to null.
        return !(epgResponse instanceof Failure) ? epgResponse : null;
    }
}
