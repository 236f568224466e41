/*
 * Forwards a dialog cancel event to the owning DialogFragment's onCancel. It passes the fragment's
 * current dialog, not the interface it was given.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final DialogFragment dialogFragment;

    public DialogCancelListener(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogFragment dialogFragment = this.dialogFragment;
        Dialog dialog = dialogFragment.getDialog();
        // If the fragment has no dialog at that moment, the event is dropped.
        if (dialog != null) {
            dialogFragment.onCancel(dialog);
        }
    }
}
