/*
 * Calls scheduleControlsHide on the player activity when a dialog closes. The kind given at
 * construction selects a switch branch, but every branch, default included, checks activity for
 * null and then makes the same call, so dismissals behave the same whatever the kind.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;

import com.brivetor.player.ui.VlcPlayerActivity;

/**
 * Re-arms the controls auto-hide timer when a dialog is dismissed.
 */
public final class VlcDismissListener implements DialogInterface.OnDismissListener {

    public final VlcPlayerActivity activity;
    public final int kind;

    public VlcDismissListener(VlcPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0: {
                int DEFAULT_INDEX = VlcPlayerActivity.DEFAULT_INDEX;
                // A null activity throws here, before any hide timer is scheduled.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.scheduleControlsHide();
                break;
            }
            case 1: {
                int DEFAULT_INDEX = VlcPlayerActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.scheduleControlsHide();
                break;
            }
            default: {
                int DEFAULT_INDEX = VlcPlayerActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.scheduleControlsHide();
                break;
            }
        }
    }
}
