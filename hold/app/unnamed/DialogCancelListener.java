package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final BaseDialogFragment dialogFragment;

    public DialogCancelListener(BaseDialogFragment baseDialogFragment) {
        this.dialogFragment = baseDialogFragment;
    }

    /**
     * Forwards the cancel only while the fragment still holds a dialog. Otherwise it does nothing.
     */
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        BaseDialogFragment dialogFragment = this.dialogFragment;
        Dialog dialog = dialogFragment.dialog;
        if (dialog != null) {
            dialogFragment.onCancel(dialog);
        }
    }
}
