/*
 * Click handler for the settings PIN dialogs; mode is fixed by which constructor built the
 * listener. Mode 0 checks the typed PIN against the activity's categoryLocks. On a match it
 * dismisses the dialog and runs the callback; otherwise it flags the field. Mode 1 validates a
 * newly typed PIN and, when it is four digits, replaces its dialog with a confirmation dialog
 * whose PinConfirmShowListener receives the first PIN and the callback.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brivetor.player.ui.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PinDialogClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final EditText input;
    public final AlertDialog dialog;
    public final Function0<Unit> callback;
    /**
     * 0 from the verify constructor, 1 from the new-PIN constructor; onClick treats any non-zero
     * value as the new-PIN path.
     */
    public final int mode;

    /**
     * Builds a mode-0 listener for checking an existing PIN; the callback runs only after a
     * successful match.
     */
    public PinDialogClickListener(SettingsActivity settingsActivity, EditText editText, AlertDialog appDialog, Function0<Unit> leaveTopProvider) {
        this.mode = 0;
        this.activity = settingsActivity;
        this.input = editText;
        this.dialog = appDialog;
        this.callback = leaveTopProvider;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Verifies the entered PIN against the category locks.
                SettingsActivity settingsActivity = this.activity;
                EditText editText = this.input;
                AlertDialog appDialog = this.dialog;
                Function0<Unit> leaveTopProvider = this.callback;
                int i = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                Intrinsics.checkNotNullParameter(editText, "$input");
                Intrinsics.checkNotNullParameter(appDialog, "$dialog");
                Intrinsics.checkNotNullParameter(leaveTopProvider, "$onSuccess");
                CompatHolder compatHolder = settingsActivity.categoryLocks;
                // categoryLocks is a lateinit property; clicking before it is set throws
                // UninitializedPropertyAccessException rather than a plain NullPointerException.
                if (compatHolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("categoryLocks");
                    throw null;
                } else if (compatHolder.verifyPin(editText.getText().toString())) {
                    // Dismissing first means the callback runs only after the PIN dialog has
                    // closed.
                    appDialog.dismiss();
                    leaveTopProvider.invoke();
                } else {
                    // On a wrong PIN the dialog stays open and the text is selected, so the next
                    // typing replaces the old entry.
                    editText.setError("PIN incorreto");
                    editText.selectAll();
                }
                return;
            default:
                // First PIN entry: needs exactly four digits, then asks for confirmation.
                EditText editText2 = this.input;
                AlertDialog appDialog2 = this.dialog;
                SettingsActivity settingsActivity2 = this.activity;
                int i2 = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(editText2, "$first");
                Intrinsics.checkNotNullParameter(appDialog2, "$dialog");
                Intrinsics.checkNotNullParameter(settingsActivity2, "this$0");
                Intrinsics.checkNotNullParameter(this.callback, "$after");
                String obj = editText2.getText().toString();
                Intrinsics.checkNotNullParameter(obj, "pin");
                boolean z = true;
                // The rule is exactly four chars, each passing Character.isDigit: "1234" passes,
                // while "123" and "12a4" fail. isDigit also accepts non-ASCII digits.
                if (obj.length() == 4) {
                    int i3 = 0;
                    while (true) {
                        if (i3 >= obj.length()) {
                            break;
                        } else if (!Character.isDigit(obj.charAt(i3))) {
                            z = false;
                            break;
                        } else {
                            i3++;
                        }
                    }
                    // z stays true only if the loop found no non-digit; a wrong length skips the
                    // loop and falls through to the error below.
                    if (z) {
                        appDialog2.dismiss();
                        EditText createPinInput = settingsActivity2.createPinInput();
                        AlertDialog.Builder view2 = new AlertDialog.Builder(settingsActivity2).setTitle("Confirmar PIN").setView(createPinInput);
                        view2.setNegativeButton("Cancelar", null);
                        view2.setPositiveButton("Guardar", null);
                        AlertDialog create = view2.create();
                        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
                        // Both buttons were built with null listeners. The new dialog, the
                        // callback, the new input, the activity and the first PIN all go to the
                        // show listener.
                        create.setOnShowListener(new PinConfirmShowListener(create, this.callback, createPinInput, settingsActivity2, obj));
                        create.show();
                        return;
                    }
                }
                // Reached for a wrong length or for any non-digit; the dialog stays open so the
                // user can retry.
                editText2.setError("Introduza exatamente 4 dígitos");
                return;
        }
    }

    /**
     * Builds a mode-1 listener for the first entry of a new PIN. Its parameter order differs from
     * the mode-0 constructor, which is what keeps the two overloads distinct.
     */
    public PinDialogClickListener(EditText editText, AlertDialog appDialog, SettingsActivity settingsActivity, Function0<Unit> leaveTopProvider) {
        this.mode = 1;
        this.input = editText;
        this.dialog = appDialog;
        this.activity = settingsActivity;
        this.callback = leaveTopProvider;
    }
}
