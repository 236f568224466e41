package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brivetor.player.ui.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Show listener of the settings PIN dialogs. Once the dialog is up it takes over the positive
 * button, so a wrong PIN keeps the dialog open: the input-first form checks a new PIN (setup),
 * the activity-first form checks the stored PIN (confirm). The click logic is
 * PinDialogClickListener's, built with the same argument order.
 */
public final class PinDialogListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final View.OnClickListener onPositive;

    /** Setup: first entry of a new PIN. */
    public PinDialogListener(AlertDialog dialog, EditText input, SettingsActivity activity, Function0<Unit> onSuccess) {
        this.dialog = dialog;
        this.onPositive = new PinDialogClickListener(input, dialog, activity, onSuccess);
    }

    /** Confirm: the stored PIN must be entered. */
    public PinDialogListener(AlertDialog dialog, SettingsActivity activity, EditText input, Function0<Unit> onSuccess) {
        this.dialog = dialog;
        this.onPositive = new PinDialogClickListener(activity, input, dialog, onSuccess);
    }

    @Override
    public void onShow(DialogInterface ignored) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(onPositive);
    }
}
