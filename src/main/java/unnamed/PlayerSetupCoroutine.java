/*
 * Coroutine body for PlayerActivity that picks a server to connect to. It adds the current host to
 * the activity's used hosts and passes that host to ServerPool.recordScore with false and the
 * request timeout in milliseconds. It then asks ServerPool.pickServer for a server, using the
 * saved username and password, the app name after ThemeColors.makeSafeName, the current host and
 * the used-host collection. The result of pickServer is the coroutine's result.
 */
package unnamed;

import com.brivetor.player.ui.PlayerActivity;

import java.util.Collection;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class PlayerSetupCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    public final PlayerActivity activity;

    public PlayerSetupCoroutine(final PlayerActivity activity, final Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(final CoroutineScope scope, final Continuation<? super Object> continuation) {
        // invoke builds a fresh instance through create and runs it, so each call starts from a
        // new state.
        return ((PlayerSetupCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object o, final Continuation continuation) {
        // The scope argument is ignored; only the activity is carried into the new instance.
        return new PlayerSetupCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any host is recorded.
        ResultKt.throwOnFailure(result);

        PlayerActivity activity = this.activity;
        // usedHosts is the activity's own collection, so the host added here stays there for later
        // runs and is passed to pickServer at the end.
        Collection usedHosts = activity.usedHosts;
        PlayerSettings prefs = activity.prefs;
        // prefs is re-read and checked before each use, throwing if the lateinit field is still
        // unset.
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        usedHosts.add(prefs.getHost());

        ServerPool serverPool = ServerPool.INSTANCE;
        prefs = activity.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // The 1000L makes the multiply long; for example, a timeout of 15 seconds is passed as
        // 15000 milliseconds.
        ServerPool.recordScore(activity, prefs.getHost(), false, AppConfig.requestTimeoutSeconds * 1000L);

        prefs = activity.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        String username = prefs.getUsername();

        prefs = activity.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        String password = prefs.getPassword();

        // Only a null check here; the app name itself comes from AppConfig.
        if (activity.prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        String appName = ThemeColors.makeSafeName(activity, AppConfig.appName);

        prefs = activity.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // The current host is passed separately and is also present in usedHosts by now.
        return serverPool.pickServer(activity, username, password, appName, prefs.getHost(), activity.usedHosts);
    }
}
