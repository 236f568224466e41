/*
 * A coroutine body that reads the username and the API client held by MainActivity. It passes
 * them, with a CategoryLoader built from the repository and listener, to qo.Q and returns that
 * call's value, or null when the work fails. create binds a fresh copy of the captured activity,
 * repository and listener to a new completion and scope, and invoke chains create and
 * invokeSuspend.
 */
package unnamed;

import com.brivetor.player.ui.MainActivity;

public final class ApiRequestRunner extends SuspendLambda2 implements SuspendFunction2 {
    public final MainActivity activity;
    public final CategoryStore repository;
    public Object scope;
    public final CompatHolder listener;

    public ApiRequestRunner(MainActivity activity, CategoryStore repository, CompatHolder listener, yb continuation) {
        super(2, continuation);
        this.activity = activity;
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object coroutineScope2, Object continuation) {
        return ((ApiRequestRunner) create((CoroutineScope2) coroutineScope2, (yb) continuation)).invokeSuspend(wJ.a);
    }

    @Override
    public final yb create(Object obj, yb completion) {
        ApiRequestRunner apiRequestRunner = new ApiRequestRunner(this.activity, this.repository, this.listener, completion);
        // The scope is set after construction because the constructor takes only the captured
        // values, and invokeSuspend reads it back.
        apiRequestRunner.scope = obj;
        return apiRequestRunner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final MainActivity mainActivity;
        AppUtils.throwIfFailure(result);
        CoroutineScope2 coroutineScope2 = (CoroutineScope2) this.scope;
        Object value;
        try {
            mainActivity = this.activity;
            PlayerSettings playerSettings = mainActivity.settings;
            // A null settings or api field leads to a throw inside the try. The catch hands that
            // throw to AppUtils.wrapFailure instead of letting it escape the coroutine.
            if (playerSettings == null) {
                qo.t0("prefs");
                throw null;
            }
            String username = playerSettings.getUsername();
            XtreamClient xtreamClient = mainActivity.api;
            if (xtreamClient == null) {
                qo.t0("api");
                throw null;
            }
            value = qo.Q(mainActivity, username, xtreamClient, new CategoryLoader(this.repository, this.listener));
        } catch (Throwable th) {
            value = AppUtils.wrapFailure(th);
        }
        // A failed result is reported as null.
        return value instanceof ResultFailure ? null : value;
    }
}
