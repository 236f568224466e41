package unnamed;

import android.content.DialogInterface;

import java.util.List;

/**
 * Click listener used by {@link XtreamClient} dialogs.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final XtreamClient owner;
    public final List items;

    public DialogClickListener(XtreamClient owner, List items, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The item list type depends on kind. which must index that same list in the order the
        // dialog showed it.
        switch (kind) {
            case 0: {
                XtreamClient owner = this.owner;
                Intrinsics.checkNotNullParameter("this$0", owner);
                List found = this.items;
                Intrinsics.checkNotNullParameter("$found", found);
                DeviceSource item = (DeviceSource) found.get(which);
                AppDialog progress = owner.createProgressDialog("A transferir legenda…");
                // The job is stored on the owner, and the cancel listener attached next works on
                // that owner.
                owner.httpClient = BuildersKt.launch(Closeables.lifecycleScope((BaseActivity) owner.host), null, new EpgDialogJob(progress, owner, item, null), 3);
                progress.setOnCancelListener(new CancelListener(0, owner));
                break;
            }
            default: {
                XtreamClient owner = this.owner;
                Intrinsics.checkNotNullParameter("this$0", owner);
                List options = this.items;
                Intrinsics.checkNotNullParameter("$options", options);
                // The chosen option's value is stored as the user agent, and the dialog closes.
                owner.userAgent = (String) ((LanguageOption) options.get(which)).value;
                dialog.dismiss();
                break;
            }
        }
    }
}
