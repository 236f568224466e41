/*
 * Runs as a suspend lambda with no suspension points. Each invocation builds a fresh instance
 * bound to the same activity. invokeSuspend reads the activity's preferences and returns, boxed,
 * the long that StoredValues.read gives for the stored username.
 */
package unnamed;

import com.brivetor.player.ui.SettingsActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body of "Limpar cache": clears the stored lists, guide and images of the settings
 * activity's account (StoredValues.read) and yields the bytes freed, boxed as a Long.
 */
public final class SettingsPrefsCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Object>, Object> {

    public final SettingsActivity activity;

    public SettingsPrefsCoroutine(SettingsActivity settingsActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Object> obj2) {
        // create gives a new instance for the supplied continuation, which is then started with
        // Unit as its initial result. Separate invocations therefore share no coroutine state.
        return ((SettingsPrefsCoroutine) (Object) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return (Continuation) (Object) new SettingsPrefsCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows at once if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        SettingsActivity settingsActivity = this.activity;
        PlayerSettings preferences = settingsActivity.prefs;
        // prefs is a late-initialised property of the activity. Reading it before it is assigned
        // throws UninitializedPropertyAccessException, the same check Kotlin's lateinit makes.
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        return Long.valueOf(StoredValues.read(settingsActivity, preferences.getUsername()));
    }
}
