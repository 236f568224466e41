/*
 * Click handler for app update dialogs, with kind choosing the action. Kind 0 clears the pending
 * install and shows the update dialog again if an update is available. Kind 1 builds a progress
 * dialog that cannot be cancelled and launches the download job in the activity's lifecycle scope.
 * Any other kind cancels that job and reshows the update dialog if an update is available. Kind 1
 * creates the kind 2 listener for its Cancel button, so cancelling a download goes through the
 * default branch.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class UpdateDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final AppUpdater owner;
    /**
     * The update offered to the user, passed on to reshown dialogs and to the download job.
     */
    public final UpdateInfo available;

    public UpdateDialogListener(AppUpdater appUpdater, UpdateInfo updateInfo, int kind) {
        this.kind = kind;
        this.owner = appUpdater;
        this.available = updateInfo;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0: {
                AppUpdater appUpdater = this.owner;
                UpdateInfo updateInfo = this.available;
                Intrinsics.checkNotNullParameter(appUpdater, "this$0");
                Intrinsics.checkNotNullParameter(updateInfo, "$available");
                // pendingInstall is cleared before the dialog can reappear.
                appUpdater.pendingInstall = null;
                // The dialog is reshown only while the update still reports as available.
                if (updateInfo.isAvailable()) {
                    appUpdater.showUpdateDialog(updateInfo);
                }
                return;
            }
            case 1: {
                AppUpdater appUpdater = this.owner;
                UpdateInfo updateInfo = this.available;
                Intrinsics.checkNotNullParameter(appUpdater, "this$0");
                Intrinsics.checkNotNullParameter(updateInfo, "$available");
                AppCompatActivity baseActivity = appUpdater.activity;
                ProgressBar progressBar = new ProgressBar(baseActivity, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setMax(100);
                // The bar starts indeterminate with a max of 100 and is handed to the download
                // job, which receives it with the dialog.
                progressBar.setIndeterminate(true);
                int tint = appUpdater.accentColor;
                progressBar.setProgressTintList(ColorStateList.valueOf(tint));
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(tint));
                // 24 dp converted to pixels; example: density 2.0 gives 48 px on the sides and 24
                // px on top.
                int padding = (int) (24 * baseActivity.getResources().getDisplayMetrics().density);
                FrameLayout frameLayout = new FrameLayout(baseActivity);
                frameLayout.setPadding(padding, padding / 2, padding, 0);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the bar fills the width at its
                // natural height.
                frameLayout.addView(progressBar, new FrameLayout.LayoutParams(-1, -2));
                AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity).setTitle("A descarregar atualiza\u00e7\u00e3o\u2026").setView(frameLayout);
                // The download dialog cannot be dismissed by tapping outside or pressing back
                builder.setCancelable(false);
                builder.setNegativeButton("Cancelar", new UpdateDialogListener(appUpdater, updateInfo, 2));
                AlertDialog dialog = builder.create();
                Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
                // The dialog is shown through the updater before the job starts, and the same
                // dialog is given to the job.
                appUpdater.showDialog(dialog);
                // The job is stored on the updater so the Cancel listener can cancel it; the
                // lifecycle scope also cancels it when the activity is destroyed.
                appUpdater.job = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(baseActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateDownloadJob(dialog, appUpdater, updateInfo, progressBar, null));
                return;
            }
            default: {
                AppUpdater appUpdater = this.owner;
                UpdateInfo updateInfo = this.available;
                Intrinsics.checkNotNullParameter(appUpdater, "this$0");
                Intrinsics.checkNotNullParameter(updateInfo, "$available");
                Job job = appUpdater.job;
                // job is null if no download was launched, and cancelling is then skipped.
                if (job != null) {
                    job.cancel(null);
                }
                if (updateInfo.isAvailable()) {
                    appUpdater.showUpdateDialog(updateInfo);
                }
                return;
            }
        }
    }
}
