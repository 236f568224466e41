/*
 * Dialog button handler whose kind picks the action. Kind 0 asks the AppUpdater to check for an
 * update again from the dialog. Any other kind tries to open the system screen that allows
 * installs from this app, and if that fails it clears the pending install and shows a toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AppUpdater owner;

    public SettingsDialogClickListener(AppUpdater appUpdater, int i) {
        this.kind = i;
        this.owner = appUpdater;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (this.kind) {
            case 0:
                AppUpdater appUpdater = this.owner;
                Intrinsics.checkNotNullParameter(appUpdater, "this$0");
                appUpdater.checkForUpdate(false, UpdateAction.FROM_DIALOG);
                return;
            default:
                AppUpdater appUpdater2 = this.owner;
                Intrinsics.checkNotNullParameter(appUpdater2, "this$0");
                AppCompatActivity baseActivity = appUpdater2.activity;
                Intrinsics.checkNotNullParameter(baseActivity, "activity");
                int i2 = Build.VERSION.SDK_INT;
                boolean z;
                // Below API 26 there is no per-app unknown-sources screen, so this counts as a
                // failure and goes straight to the fallback.
                if (i2 < 26) {
                    z = false;
                } else {
                    Object result;
                    // Any exception from startActivity, such as no activity handling the intent,
                    // is caught and recorded as a failure result, so the click does not crash.
                    try {
                        baseActivity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + baseActivity.getPackageName())));
                        result = Unit.INSTANCE;
                    } catch (Throwable th) {
                        result = ResultKt.createFailure(th);
                    }
                    z = !(result instanceof Result.Failure);
                }
                // Only the failure path does anything; on success pendingInstall is left as it
                // was.
                if (!z) {
                    appUpdater2.pendingInstall = null;
                    Toast.makeText(baseActivity, "Não foi possível abrir as definições.", 1).show();
                    return;
                }
                return;
        }
    }
}
