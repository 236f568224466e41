package unnamed;

import android.widget.TextView;

import com.brivetor.player.ui.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Coroutine body taking two arguments (scope and continuation) that runs network diagnostics for
 * the settings screen and hands the results to an ActionFunction.
 */
public final class SettingsLoadCoroutine2 extends SuspendLambda2 implements SuspendFunction2 {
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
    public final Object invoke(final Object o, final Object o2) {
        return ((SettingsLoadCoroutine2)this.create((CoroutineScope2)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // Each continuation gets a fresh instance carrying the same activity, item list and title
        // view.
        return new SettingsLoadCoroutine2(this.settingsActivity, (ArrayList)this.items, this.titleView, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // A failed resume value is rethrown here, before any diagnostics run.
        AppUtils.throwIfFailure(o);
        return AppUtils2.collectNetworkDiagnostics(this.settingsActivity, new ActionFunction((ArrayList)this.items, this.settingsActivity, this.titleView));
    }
}
