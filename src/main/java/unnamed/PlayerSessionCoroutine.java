/*
 * Coroutine body that picks a server for the player activity. It adds the current host from the
 * activity's settings to unlockedCategories and records a score for that host with
 * ServerPool.recordScore. It then returns what ServerPool.pickServer gives for the stored username
 * and password, a name built from the app name, the host and the same unlockedCategories
 * collection. There is no suspension point, so one invokeSuspend call finishes the work.
 */
package unnamed;

import com.brivetor.player.ui.VlcPlayerActivity;

import java.util.Collection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class PlayerSessionCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    public final VlcPlayerActivity activity;

    public PlayerSessionCoroutine(VlcPlayerActivity vlcPlayerActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = vlcPlayerActivity;
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Object> obj2) {
        return ((PlayerSessionCoroutine) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope is not kept, because the body never uses it.
        return new PlayerSessionCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure value.
        AppUtils.throwIfFailure(obj);
        VlcPlayerActivity vlcPlayerActivity = this.activity;
        // This is the same collection object that is later passed to pickServer, so the host added
        // here is already in it there.
        Collection unlockedCategories = vlcPlayerActivity.unlockedCategories;
        PlayerSettings playerSettings = vlcPlayerActivity.prefs;
        // prefs is re-read and re-checked before each use. A null at any step ends in
        // throwUninitializedPropertyAccessException("prefs") rather than a NullPointerException.
        if (playerSettings != null) {
            unlockedCategories.add(playerSettings.getHost());
            ServerPool serverPool = ServerPool.INSTANCE;
            PlayerSettings playerSettings2 = vlcPlayerActivity.prefs;
            if (playerSettings2 != null) {
                // The timeout in seconds times 1000L gives milliseconds as a long, so 15 seconds
                // becomes 15000. The false argument is passed through unchanged.
                ServerPool.recordScore(vlcPlayerActivity, playerSettings2.getHost(), false, AppConfig.requestTimeoutSeconds * 1000L);
                PlayerSettings playerSettings3 = vlcPlayerActivity.prefs;
                if (playerSettings3 != null) {
                    String username = playerSettings3.getUsername();
                    PlayerSettings playerSettings4 = vlcPlayerActivity.prefs;
                    if (playerSettings4 != null) {
                        String password = playerSettings4.getPassword();
                        if (vlcPlayerActivity.prefs != null) {
                            String makeSafeName = ThemeColors.makeSafeName(vlcPlayerActivity, AppConfig.appName);
                            PlayerSettings playerSettings5 = vlcPlayerActivity.prefs;
                            if (playerSettings5 != null) {
                                return serverPool.pickServer(vlcPlayerActivity, username, password, makeSafeName, playerSettings5.getHost(), vlcPlayerActivity.unlockedCategories);
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("prefs");
        throw null;
    }
}
