package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.brivetor.player.ui.LiveActivity;

/**
 * Show listener of the "protected category" PIN dialogs. When the dialog shows, the PIN field
 * takes focus with the keyboard, and the positive button checks the PIN instead of closing the
 * dialog at once: a right PIN closes it and runs the callback, a wrong one clears the field.
 * Kind 0 is the live screen (its category locks), any other kind an activity whose account locks
 * are read from the saved user (the player).
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final AlertDialog dialog;
    public final Activity activity;
    public final LeaveTopProvider callback;
    public final EditText field;

    public DialogShowListener(int kind, AlertDialog dialog, Activity activity, LeaveTopProvider callback, EditText field) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
        this.callback = callback;
        this.field = field;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.field.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this.field, InputMethodManager.SHOW_IMPLICIT);
        }
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pin = DialogShowListener.this.field.getText().toString().trim();
                if (matches(pin)) {
                    DialogShowListener.this.dialog.dismiss();
                    DialogShowListener.this.callback.leaveTop();
                } else {
                    DialogShowListener.this.field.setText("");
                    Toast.makeText(DialogShowListener.this.activity, "PIN incorreto.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private boolean matches(String pin) {
        if (pin.isEmpty()) {
            return false;
        }
        switch (this.kind) {
            case 0:
                return ((LiveActivity) this.activity).categoryLocks.verifyPin(pin);
            default:
                return new CompatHolder(this.activity, new PlayerSettings(this.activity).getUsername()).verifyPin(pin);
        }
    }
}
