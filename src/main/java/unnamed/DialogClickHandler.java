/*
 * A single dialog click listener whose kind chooses the action and how payload is cast. Kind 0
 * treats payload as the option list and calls leaveTop on the clicked option's payload. Kind 1
 * treats it as an activity, shows a long toast and starts a thread named support-report. Any other
 * kind passes the clicked index to a callback, then dismisses the dialog.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.brivetor.player.ui.MultiViewActivity;
import com.brivetor.player.ui.VlcPlayerActivity;

import java.util.List;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object payload;

    public DialogClickHandler(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object payload = this.payload;
        switch (this.kind) {
            case 0:
                int defaultIndex = MultiViewActivity.DEFAULT_INDEX;
                // which indexes this list directly, so the list order must match the order of the
                // dialog items.
                List options = (List) payload;
                Intrinsics.checkNotNullParameter(options, "$options");
                ((LeaveTopProvider) ((KindLabel) options.get(which)).payload).leaveTop();
                return;
            case 1:
                Context context = (Activity) payload;
                Intrinsics.checkNotNullParameter(context, "$activity");
                // The worker gets the application context as well as the activity.
                Context applicationContext = context.getApplicationContext();
                Toast.makeText(context, "A preparar o relatório…", 1).show();
                new Thread(new DispatchRunnable(applicationContext, context, 24), "support-report").start();
                return;
            default:
                int defaultIndex2 = VlcPlayerActivity.DEFAULT_INDEX;
                SingleArgFunction onPick = (SingleArgFunction) payload;
                Intrinsics.checkNotNullParameter(onPick, "$onPick");
                // The callback gets the chosen row before dismiss, so the pick is delivered while
                // the dialog is still open.
                onPick.invoke(which);
                dialog.dismiss();
                return;
        }
    }
}
