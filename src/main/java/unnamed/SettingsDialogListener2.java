/*
 * Handles taps in several settings dialogs, with action choosing the dialog's behaviour and n the
 * position of the tapped item. Actions 0, 1, 2 and 4 act on the position: tutorial and tips,
 * import or export, icon size, and categories or PIN. Action 3 and any action outside 0 to 4
 * ignore it and launch a coroutine in the activity's lifecycle scope, which ends with the
 * activity. Branches that touch prefs need it set first.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.brivetor.player.ui.SettingsActivity;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SettingsDialogListener2 implements DialogInterface.OnClickListener {
    public final int action;
    public final SettingsActivity activity;

    public SettingsDialogListener2(final SettingsActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final SettingsActivity activity = this.activity;
        switch (this.action) {
            case 4: {
                final int default_FLAG = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Position 0 loads categories, 1 opens PIN setup, and any other position does
                // nothing.
                if (n != 0) {
                    if (n == 1) {
                        activity.showPinSetupDialog(new SettingsMenuAction(activity, 28));
                    }
                }
                else {
                    activity.loadCategories();
                }
                return;
            }
            case 2: {
                final int default_FLAG2 = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                final PlayerSettings prefs = activity.prefs;
                // prefs is set after construction; reading it unset throws
                // UninitializedPropertyAccessException, so the throw null after it is never
                // reached.
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                final int[] directionOrder = ThemeColors.iconSizes;
                // The tapped position indexes ThemeColors.iconSizes and the entry is clamped to 0
                // through 2 before saving, so an entry of 5 is stored as 2; a position past the
                // table's end throws ArrayIndexOutOfBoundsException.
                prefs.prefs.edit().putInt("icon_size", RangesKt.coerceIn(directionOrder[n], 0, 2)).apply();
                activity.updateIconSizeRow();
                // The row is refreshed from the saved value before the dialog closes.
                dialogInterface.dismiss();
                return;
            }
            case 3: {
                final int default_FLAG3 = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The job runs in the activity's lifecycle scope and is cancelled if the activity
                // is destroyed first.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearHistoryJob(activity, null));
                return;
            }
            case 1: {
                final int default_FLAG4 = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Object o2;
                try {
                    // Position 0 starts the import launcher with a suggested file name; any other
                    // starts the export launcher with three accepted MIME types.
                    if (n == 0) {
                        activity.getImportLauncher().launch("copia-de-seguranca.json");
                    }
                    else {
                        activity.getExportLauncher().launch(new String[] { "application/json", "text/plain", "application/octet-stream" });
                    }
                    o2 = Unit.INSTANCE;
                }
                catch (Throwable e) {
                    // Any throw from launching, such as no app to handle the request, is wrapped
                    // rather than crashing the dialog, then shown as a long toast.
                    o2 = AppUtils.wrapFailure(e);
                }
                if (o2 instanceof Result.Failure) {
                    Toast.makeText(activity, "Este aparelho não tem gestor de ficheiros.", 1).show();
                }
                return;
            }
            case 0: {
                final int default_FLAG5 = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Position 4 shows the tutorial, 5 clears the record of seen tips with a short
                // toast, and any other position, say 2, saves tutorial_chapter 2, flags
                // tutorial_requested and closes the activity.
                if (n != 4) {
                    if (n != 5) {
                        final PlayerSettings prefs = activity.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        prefs.prefs.edit().putInt("tutorial_chapter", n).apply();
                        final PlayerSettings prefs2 = activity.prefs;
                        if (prefs2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // Each edit is applied on its own, so the two values are saved as separate
                        // asynchronous writes.
                        prefs2.prefs.edit().putBoolean("tutorial_requested", true).apply();
                        activity.finish();
                    }
                    else {
                        final PlayerSettings prefs = activity.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        prefs.prefs.edit().remove("tips_seen").apply();
                        Toast.makeText(activity, "As dicas vão aparecer outra vez.", 0).show();
                    }
                }
                else {
                    activity.showTutorial(false);
                }
                return;
            }
            default: {
                final int default_FLAG6 = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Reached for any action other than 0 to 4.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfirmedSettingsJob(activity, null));
                return;
            }
        }
    }
}
