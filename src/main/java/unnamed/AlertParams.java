package unnamed;

import android.content.DialogInterface;

/** The multi-choice part of a dialog's parameters that DialogItemClickListener reads. */
public final class AlertParams {
    public boolean[] checkedItems;
    public DialogInterface.OnMultiChoiceClickListener checkboxClickListener;
}
