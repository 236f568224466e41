/*
 * Dismiss callback shared by two dialogs, with kind choosing the action. Kind 0 calls leaveTop on
 * a LeaveTopProvider, and any other value records in PlayerSettings that the current what's-new
 * text has been seen.
 */
package unnamed;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public DismissListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                // target must match kind; a mismatched pair fails with ClassCastException on this
                // cast.
                LeaveTopProvider leaveTopProvider = (LeaveTopProvider) this.target;
                Intrinsics.checkNotNullParameter(leaveTopProvider, "$then");
                leaveTopProvider.leaveTop();
                return;
            default:
                // Remembers which what's-new text has been seen.
                PlayerSettings playerSettings = (PlayerSettings) this.target;
                Intrinsics.checkNotNullParameter(playerSettings, "$prefs");
                // The stored marker is "3:" plus the hash of AppConfig.whatsNew, so changed text
                // gives a different marker; for example, a hash of 42 stores "3:42".
                String sb = "3:" + AppConfig.whatsNew.hashCode();
                Intrinsics.checkNotNullParameter(sb, "v");
                playerSettings.prefs.edit().putString("whats_new_seen", sb).apply();
                return;
        }
    }
}
