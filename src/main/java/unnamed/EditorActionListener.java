package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keyboard "done/search/go" (or Enter) on a text field: kind 0 runs a deferred action (Live's
 * search), kind 1 clicks a button (Login's password field clicks "Entrar"), and the dialog form
 * presses the dialog's positive button (the subtitle search dialog's "Procurar").
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;
    public final EditText input;

    public EditorActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.input = null;
    }

    /** Dialog form: owner and query belong to the dialog's own buttons, which this one presses. */
    public EditorActionListener(Object dialog, Object owner, Object query, EditText input) {
        this.kind = 2;
        this.target = dialog;
        this.input = input;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        if (enter && event.getAction() != KeyEvent.ACTION_DOWN) {
            // The key-up of an Enter already handled on key-down.
            return true;
        }
        boolean action = actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEND;
        if (!action && !enter) {
            return false;
        }
        switch (this.kind) {
            case 0:
                ((LeaveTopProvider) this.target).leaveTop();
                return true;
            case 1:
                ((View) this.target).performClick();
                return true;
            default: {
                Button positive = null;
                if (this.target instanceof androidx.appcompat.app.AlertDialog) {
                    positive = ((androidx.appcompat.app.AlertDialog) this.target).getButton(DialogInterface.BUTTON_POSITIVE);
                } else if (this.target instanceof android.app.AlertDialog) {
                    positive = ((android.app.AlertDialog) this.target).getButton(DialogInterface.BUTTON_POSITIVE);
                }
                if (positive != null) {
                    positive.performClick();
                }
                return true;
            }
        }
    }
}
