package unnamed;

import com.brivetor.player.ui.SettingsActivity;

/**
 * Coroutine body that reads a stored long keyed by the settings activity's username.
 */
public final class SettingsPrefsCoroutine extends SuspendLambda2 implements SuspendFunction2 {

    public final SettingsActivity activity;

    public SettingsPrefsCoroutine(SettingsActivity settingsActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SettingsPrefsCoroutine) create((CoroutineScope2) obj, (Continuation) obj2)).readStoredValue(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SettingsPrefsCoroutine(this.activity, continuation);
    }

    @Override
    public final Object readStoredValue(Object obj) {
        // A failed prior result is rethrown first. prefs must already be set, or an
        // uninitialized-property error is thrown.
        AppUtils.throwIfFailure(obj);
        SettingsActivity settingsActivity = this.activity;
        Preferences preferences = settingsActivity.prefs;
        if (preferences == null) {
            RuntimeHelpers.throwUninitialized("prefs");
            throw null;
        }
        // Boxed because the coroutine step returns Object.
        return new Long(StoredValues.read(settingsActivity, preferences.getUsername()));
    }
}
