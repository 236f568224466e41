/*
 * Handles the confirm click of a PIN setup dialog by comparing the confirmation field with the PIN
 * entered earlier. On a match the PIN must be four digits; a fresh random salt and the salted hash
 * are stored in the activity's categoryLocks preferences, the lock row is refreshed, the dialog is
 * dismissed and the success callback runs. On a mismatch an error is shown on the field and its
 * text is selected, leaving the dialog open.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brivetor.player.ui.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.security.SecureRandom;

public final class PinSetupClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final EditText confirmInput;
    public final String expectedPin;
    public final Function0<Unit> onSuccess;
    public final SettingsActivity settings;

    public PinSetupClickListener(AlertDialog appDialog, Function0<Unit> leaveTopProvider, EditText editText, SettingsActivity settingsActivity, String pin) {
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
        AlertDialog appDialog = this.dialog;
        Function0<Unit> leaveTopProvider = this.onSuccess;
        // Any null captured value throws here, before anything is compared or written.
        Intrinsics.checkNotNullParameter(editText, "$confirm");
        Intrinsics.checkNotNullParameter(pin, "$value");
        Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
        Intrinsics.checkNotNullParameter(appDialog, "$dialog");
        Intrinsics.checkNotNullParameter(leaveTopProvider, "$after");
        if (Intrinsics.areEqual(editText.getText().toString(), pin)) {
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
                    // This exception propagates out of onClick instead of being shown on the
                    // field.
                    throw new IllegalArgumentException("PIN deve ter 4 d\u00edgitos");
                }
                // The salt is 16 bytes from SecureRandom, stored with Base64 NO_WRAP so the string
                // has no line breaks; the hash is computed from the same salt bytes. apply()
                // writes both keys asynchronously.
                byte[] salt = new byte[16];
                new SecureRandom().nextBytes(salt);
                ((SharedPreferences) compatHolder.value).edit()
                        .putString("pin_salt", Base64.encodeToString(salt, Base64.NO_WRAP))
                        .putString("pin_hash", CompatHolder.hashWithSalt(salt, pin)).apply();
                // The row is refreshed only after the edit is queued, and the callback runs only
                // after the dismiss.
                settingsActivity.updateCategoryLockRow();
                appDialog.dismiss();
                leaveTopProvider.invoke();
                return;
            }
            // This call always throws, so the throw after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("categoryLocks");
            throw null;
        }
        editText.setError("Os PINs n\u00e3o coincidem");
        editText.selectAll();
    }
}
