package unnamed;

import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.brivetor.player.ui.SettingsActivity;

import java.security.SecureRandom;

/**
 * Confirm button of the PIN setup dialog. On a match it stores a salted hash, refreshes the
 * settings screen, closes the dialog and then runs onSuccess, in that order.
 */
public final class PinSetupClickListener implements View.OnClickListener {
    public final AppDialog dialog;
    public final EditText confirmInput;
    public final String expectedPin;
    public final LeaveTopProvider onSuccess;
    public final SettingsActivity settings;

    public PinSetupClickListener(AppDialog appDialog, LeaveTopProvider leaveTopProvider, EditText editText, SettingsActivity settingsActivity, String pin) {
        this.settings = settingsActivity;
        this.dialog = appDialog;
        this.expectedPin = pin;
        this.confirmInput = editText;
        this.onSuccess = leaveTopProvider;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int defaultFlag = SettingsActivity.DEFAULT_FLAG;
        EditText editText = this.confirmInput;
        String pin = this.expectedPin;
        SettingsActivity settingsActivity = this.settings;
        AppDialog appDialog = this.dialog;
        LeaveTopProvider leaveTopProvider = this.onSuccess;
        Checks.notNullParameter("$confirm", editText);
        Checks.notNullParameter("$value", pin);
        Checks.notNullParameter("this$0", settingsActivity);
        Checks.notNullParameter("$dialog", appDialog);
        Checks.notNullParameter("$after", leaveTopProvider);
        // On a mismatch the dialog stays open, the confirm field shows an error and its text is
        // selected.
        if (Checks.areEqual(editText.getText().toString(), pin)) {
            CompatHolder compatHolder = settingsActivity.categoryLocks;
            if (compatHolder != null) {
                // the PIN must be exactly four digits
                boolean valid = pin.length() == 4;
                for (int index = 0; valid && index < pin.length(); index++) {
                    if (!Character.isDigit(pin.charAt(index))) {
                        valid = false;
                    }
                }
                if (!valid) {
                    throw new IllegalArgumentException("PIN deve ter 4 d\u00edgitos");
                }
                // A fresh 16-byte salt is made each time a PIN is set. Salt and hash go in one
                // edit, so they are applied together.
                byte[] salt = new byte[16];
                new SecureRandom().nextBytes(salt);
                ((SharedPreferences) compatHolder.preferences).edit()
                        .putString("pin_salt", Base64.encodeToString(salt, Base64.NO_WRAP))
                        .putString("pin_hash", CompatHolder.hashPin(salt, pin)).apply();
                settingsActivity.refreshPinUi();
                appDialog.dismiss();
                leaveTopProvider.leaveTop();
                return;
            }
            // Throws when categoryLocks was never assigned. Nothing is saved and the dialog stays
            // open.
            Checks.uninitializedProperty("categoryLocks");
            throw null;
        }
        editText.setError("Os PINs n\u00e3o coincidem");
        editText.selectAll();
    }
}
