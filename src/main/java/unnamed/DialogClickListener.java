/*
 * Handles button and list clicks for XtreamClient dialogs in two forms, picked by constructor.
 * With a query, the click belongs to the search dialog and goes to onSearchDialogClick whatever
 * the kind; otherwise kind 0 downloads the picked search result and any other kind stores the
 * picked pair's first element in owner.userAgent. The language picker built here reuses this class
 * in list form with kind 1, so the two forms feed each other.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click listener used by {@link XtreamClient} dialogs.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * In either form, 0 selects the first path and every other value the second.
     */
    public final int kind;
    public final XtreamClient owner;
    public final List items;
    // The search dialog's buttons (XtreamClient.showSearchDialog): the query and the title field.
    public final SubtitleQuery query;
    public final EditText input;

    public DialogClickListener(XtreamClient owner, List items, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
        this.query = null;
        this.input = null;
    }

    /**
     * The search dialog's buttons: kind 0 ("Procurar") searches the typed title; kind 1
     * ("Idioma · …") lists the languages (kind 1 of the list form stores the pick), then opens the
     * search dialog again with the typed title.
     */
    public DialogClickListener(XtreamClient owner, SubtitleQuery query, EditText input, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = null;
        this.query = query;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.query != null) {
            onSearchDialogClick();
            return;
        }
        switch (kind) {
            case 0: {
                XtreamClient owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                List found = this.items;
                Intrinsics.checkNotNullParameter(found, "$found");
                // which is the clicked row's index into found; the download job is launched on the
                // host's lifecycle scope and kept in owner.httpClient.
                DeviceSource item = (DeviceSource) found.get(which);
                AlertDialog progress = owner.createProgressDialog("A transferir legenda…");
                owner.httpClient = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((BaseActivity) owner.host), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EpgDialogJob(progress, owner, item, null));
                progress.setOnCancelListener(new CancelListener(0, owner));
                break;
            }
            default: {
                XtreamClient owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                List options = this.items;
                Intrinsics.checkNotNullParameter(options, "$options");
                // Each option is a kotlin.Pair whose first element is the value stored.
                owner.userAgent = (String) ((kotlin.Pair) options.get(which)).getFirst();
                dialog.dismiss();
                break;
            }
        }
    }

    private void onSearchDialogClick() {
        XtreamClient owner = this.owner;
        // The typed title is captured before either path, so the reopened dialog keeps what the
        // user entered.
        SubtitleQuery next = XtreamClient.withTrimmedTitle(this.query, this.input.getText().toString());
        if (kind == 0) {
            owner.searchSubtitles(next);
            return;
        }
        BaseActivity activity = (BaseActivity) owner.host;
        // Skips showing a new dialog on an activity that is finishing.
        if (activity.isFinishing()) {
            return;
        }
        // "auto" and "off" are player settings, not languages to search in.
        List options = new ArrayList();
        // options and labels are filled in the same loop, so index which from the picker maps to
        // the same pair in options.
        List<CharSequence> labels = new ArrayList<>();
        for (Object entry : PlayerOptions.LANGUAGES) {
            Object code = ((kotlin.Pair) entry).getFirst();
            if ("auto".equals(code) || "off".equals(code)) {
                continue;
            }
            options.add(entry);
            labels.add(String.valueOf(((kotlin.Pair) entry).getSecond()));
        }
        int checked = -1;
        // Preselects the entry whose code matches owner.userAgent; if several match the last wins,
        // and -1 leaves nothing checked.
        for (int i = 0; i < options.size(); i++) {
            if (String.valueOf(((kotlin.Pair) options.get(i)).getFirst()).equals(owner.userAgent)) {
                checked = i;
            }
        }
        // Dismissing the picker, whether after a pick (the kind 1 listener dismisses it) or by
        // backing out, reopens the search dialog with the captured query.
        new AlertDialog.Builder(activity)
                .setTitle("Idioma das legendas")
                .setSingleChoiceItems(labels.toArray(new CharSequence[0]), checked, new DialogClickListener(owner, options, 1))
                .setOnDismissListener(d -> owner.showSearchDialog(next))
                .show();
    }
}
