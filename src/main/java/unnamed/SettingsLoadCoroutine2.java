/*
 * Coroutine body that, when run, calls AppUtils2.collectNetworkDiagnostics for the settings
 * activity and passes it an ActionFunction built from the item list, the activity and the title
 * view. invoke follows the suspend-lambda pattern: create makes a fresh instance bound to the new
 * continuation, and invokeSuspend is then started on that copy.
 */
package unnamed;

import android.widget.TextView;

import com.brivetor.player.ui.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SettingsLoadCoroutine2 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final TextView titleView;
    public final List items;
    public final SettingsActivity settingsActivity;

    public SettingsLoadCoroutine2(final SettingsActivity settingsActivity, final ArrayList items, final TextView titleView, final Continuation continuation) {
        super(2, continuation);
        this.settingsActivity = settingsActivity;
        this.items = items;
        this.titleView = titleView;
    }

    @Override
    public final Object invoke(final CoroutineScope o, final Continuation<? super Unit> o2) {
        return ((SettingsLoadCoroutine2)this.create(o, o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // Casting items back to ArrayList holds because the constructor only accepts an ArrayList.
        return new SettingsLoadCoroutine2(this.settingsActivity, (ArrayList)this.items, this.titleView, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // If the resumed result carries a failure it is rethrown here, before any diagnostics work
        // starts.
        ResultKt.throwOnFailure(o);
        // Its result is whatever collectNetworkDiagnostics returns.
        return AppUtils2.collectNetworkDiagnostics(this.settingsActivity, (Function1) new ActionFunction((ArrayList)this.items, this.settingsActivity, this.titleView));
    }
}
