package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brivetor.player.ui.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Show listener of the "Confirmar PIN" dialog: its positive button stores the PIN when the second
 * entry matches the first (PinSetupClickListener), otherwise the dialog stays open.
 */
public final class PinConfirmShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final Function0<Unit> onSuccess;
    public final EditText confirmInput;
    public final SettingsActivity activity;
    public final String firstPin;

    public PinConfirmShowListener(AlertDialog dialog, Function0<Unit> onSuccess, EditText confirmInput, SettingsActivity activity, String firstPin) {
        this.dialog = dialog;
        this.onSuccess = onSuccess;
        this.confirmInput = confirmInput;
        this.activity = activity;
        this.firstPin = firstPin;
    }

    @Override
    public void onShow(DialogInterface ignored) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                new PinSetupClickListener(dialog, onSuccess, confirmInput, activity, firstPin));
    }
}
