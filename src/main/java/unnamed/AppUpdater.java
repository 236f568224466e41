/*
 * Runs an in-app update flow on one activity. checkForUpdate starts a coroutine in the activity's
 * lifecycle scope; the update, install-permission and install steps then replace one another
 * through showDialog, which dismisses a still-showing previous dialog before showing the next. On
 * API 26 and later, installApk first needs permission to install packages; without it the file and
 * info are stored in pendingInstall and the user is sent to settings. resumePendingInstall is the
 * re-entry point: it retries the stored install once permission exists or, with nothing pending,
 * starts a non-user check when UpdatePolicy allows, unless a check, job or dialog is already
 * active.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwnerKt;

import java.io.File;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class AppUpdater {

	public final AppCompatActivity activity;
	/** The accent colour that tints the download progress bar (UpdateDialogListener kind 1). */
	public final int accentColor;
	/**
	 * Last dialog passed to showDialog; null until the first one.
	 */
	public AlertDialog dialog;
	/**
	 * Set by checkForUpdate before the coroutine launches, so a resume arriving in between already
	 * sees the updater as busy.
	 */
	public boolean checking;
	public Job job;
	/**
	 * File and info waiting for install permission; cleared only in resumePendingInstall, just
	 * before the retry.
	 */
	public KindLabel pendingInstall;

	public AppUpdater(AppCompatActivity baseActivity) {
		Intrinsics.checkNotNullParameter(baseActivity, "activity");

		this.activity = baseActivity;
		this.accentColor = new PlayerSettings(baseActivity).getAccentColor();
	}

	/**
	 * userRequested is passed into UpdateCoroutine unchanged; the coroutine is bound to the
	 * activity's lifecycle scope, so it is cancelled when the activity is destroyed.
	 */
	public final void checkForUpdate(boolean userRequested, SingleArgFunction singleArgFunction) {
		this.checking = true;
		BuildersKt.launch(
			LifecycleOwnerKt.getLifecycleScope(this.activity),
			EmptyCoroutineContext.INSTANCE,
			CoroutineStart.DEFAULT,
			new UpdateCoroutine(this, singleArgFunction, userRequested, null)
		);
	}

	/**
	 * Busy if any of three holds: checking is set, job is active, or dialog is showing. Example:
	 * checking false, job null and dialog dismissed gives false.
	 */
	public final boolean isUpdateDialogShowing() {
		Job currentJob;
		boolean checking = this.checking;
		boolean showing = true;
		if(!checking) {
			currentJob = this.job;
			if(currentJob == null || !currentJob.isActive()) {
				Dialog currentDialog = this.dialog;
				if(!(currentDialog != null && currentDialog.isShowing())) {
					showing = false;
				}
			}
		}

		return showing;
	}

	public final void installApk(File file, UpdateInfo updateInfo) {
		AppCompatActivity context = this.activity;
		Intrinsics.checkNotNullParameter(context, "context");

		int sdkInt = Build.VERSION.SDK_INT;
		// Without install permission no intent is fired; the request is parked and the user is
		// prompted instead.
		if(sdkInt >= 26) {
			if(!context.getPackageManager().canRequestPackageInstalls()) {
				this.showInstallPermissionDialog(file, updateInfo);
				return;
			}
		}

		Intrinsics.checkNotNullParameter(file, "file");
		Object result;
		try {
			Uri uri;
			// From API 24, file URIs passed to another app throw, so the APK goes through
			// FileProvider under the authority package name + ".updates", which must match a
			// declared provider.
			if(sdkInt >= 24) {
				uri =
					FileProvider.getUriForFile(
						context,
						context.getPackageName() + ".updates",
						file
				);
			} else {
				uri = Uri.fromFile(file);
			}

			// FLAG_ACTIVITY_NEW_TASK | FLAG_GRANT_READ_URI_PERMISSION
			context.startActivity(
					new Intent("android.intent.action.VIEW")
							.setDataAndType(
								uri,
								"application/vnd.android.package-archive"
						)
							.addFlags(268435457)
			);
			result = Unit.INSTANCE;
		} catch(Throwable e) {
			result = ResultKt.createFailure(e);
		}

		if(!(result instanceof Result.Failure)) {
			return;
		}

		// On failure, a toast is shown, and a mandatory update reopens its dialog so the user
		// still has a way to update.
		Toast.makeText(context, "N\u00e3o foi poss\u00edvel abrir o instalador.", 1).show();
		if(updateInfo.isMandatory()) {
			this.showUpdateDialog(updateInfo);
		}

	}

	/**
	 * The old dialog is dismissed only if still showing, then replaced; the reference always ends
	 * on the new dialog.
	 */
	public final void showDialog(AlertDialog dialog) {
		AlertDialog current = this.dialog;
		if(current != null) {
			boolean showing = current.isShowing();
			AlertDialog toDismiss = null;
			if(showing) {
				toDismiss = current;
			}

			if(toDismiss != null) {
				toDismiss.dismiss();
			}
		}

		this.dialog = dialog;
		dialog.show();
	}

	public final void showInstallPermissionDialog(File file, UpdateInfo updateInfo) {
		// Stored before the dialog is shown so resumePendingInstall can retry after the user
		// returns from settings; the dialog cannot be cancelled, only answered by a button.
		this.pendingInstall = new KindLabel(file, updateInfo);
		AlertDialog.Builder builder =
			new AlertDialog.Builder(this.activity)
					.setTitle("Atualiza\u00e7\u00e3o dispon\u00edvel");
		AlertDialog.Builder params = builder;
		params.setMessage("Para instalar a atualiza\u00e7\u00e3o, permita que esta app instale outras apps.");
		params.setCancelable(false);
		builder.setPositiveButton(
				"Abrir defini\u00e7\u00f5es",
				new SettingsDialogClickListener(this, 1)
		);
		builder.setNegativeButton("Cancelar", new UpdateDialogListener(this, updateInfo, 0));

		AlertDialog created = builder.create();
		Intrinsics.checkNotNullExpressionValue(created, "create(...)");
		this.showDialog(created);
	}

	public final void showUpdateDialog(final UpdateInfo updateInfo) {
		Object name;
		final DownloadTarget latestRelease = updateInfo.release;

		// A blank versionName falls back to the code, e.g. name "" with code 42 gives "42 (42)".
		if(StringsKt.isBlank(latestRelease.versionName)) {
			name = String.valueOf(latestRelease.versionCode);
		} else {
			name = latestRelease.versionName;
		}

		String versionLabel = name + " (" + latestRelease.versionCode + ")";
		StringBuilder message = new StringBuilder("Nova vers\u00e3o: ");
		message.append(versionLabel);

		StringBuilder currentLine;
		Object versionName = "";

		String packageVersion = (String) versionName;
		Context context = this.activity;
		Intrinsics.checkNotNullParameter(context, "context");

		// If getPackageInfo throws before assigning, packageVersion stays "" and the "current
		// version" line is dropped, as it is for a null or blank name.
		try {
			packageVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			versionName = packageVersion;
			if(packageVersion == null) {
				versionName = "";
			}
		} catch(Throwable th) {
			versionName = ResultKt.createFailure(th);
		}

		Object resolved = versionName;
		if(versionName instanceof Result.Failure) {
			resolved = packageVersion;
		}
		String currentName = (String) resolved;
		String current = currentName != null && !StringsKt.isBlank(currentName) ? currentName : null;

		if(current != null) {
			currentLine = new StringBuilder("\nVers\u00e3o atual: ");
			currentLine.append(current);
			currentLine.append(" (");
			currentLine.append(updateInfo.currentVersionCode);
			currentLine.append(")");
			message.append(currentLine.toString());
		}

		String notes = latestRelease.notes;
		// Notes are trimmed, and null or blank notes add nothing.
		if(notes != null && !StringsKt.isBlank(notes)) {
			StringBuilder notesBlock = new StringBuilder("\n\n");
			String trimmedNotes = StringsKt.trim((CharSequence) notes).toString();
			notesBlock.append(trimmedNotes);
			message.append(notesBlock.toString());
		}

		if(updateInfo.isMandatory()) {
			message.append("\n\nEsta vers\u00e3o da app j\u00e1 n\u00e3o \u00e9 suportada. Atualize para continuar.");
		}

		String text = message.toString();
		Intrinsics.checkNotNullExpressionValue(text, "toString(...)");

		CharSequence title;
		if(updateInfo.isMandatory()) {
			title = "Atualiza\u00e7\u00e3o obrigat\u00f3ria";
		} else {
			title = "Atualiza\u00e7\u00e3o dispon\u00edvel";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
		AlertDialog.Builder params = builder;
		params.setMessage(text);

		// Mandatory updates cannot be dismissed by back or outside touch and get no "later"
		// button, leaving only the update action.
		boolean cancelable = true ^ updateInfo.isMandatory();
		params.setCancelable(cancelable);
		builder.setPositiveButton(
				"Atualizar",
				new UpdateDialogListener(this, updateInfo, 1)
		);

		if(!updateInfo.isMandatory()) {
			builder.setNegativeButton(
					"Mais tarde",
					new DialogClickHandler3(this, latestRelease, 8)
			);
		}

		AlertDialog created = builder.create();
		Intrinsics.checkNotNullExpressionValue(created, "create(...)");
		this.showDialog(created);
	}

	public final void resumePendingInstall() {
		if(this.isUpdateDialogShowing()) {
			return;
		}

		KindLabel pending = this.pendingInstall;
		Context context = this.activity;
		if(pending != null) {
			Intrinsics.checkNotNullParameter(context, "context");
			boolean canInstall;
			// Below API 26 no permission is needed, so a pending install is always retried.
			if(Build.VERSION.SDK_INT < 26 || context.getPackageManager().canRequestPackageInstalls()) {
				canInstall = true;
			} else {
				canInstall = false;
			}

			Object info = pending.info;
			Object file = pending.file;
			if(canInstall) {
				// Cleared first; if permission is lost again, installApk stores a fresh
				// pendingInstall through showInstallPermissionDialog.
				this.pendingInstall = null;
				this.installApk((File) file, (UpdateInfo) info);
			} else {
				this.showInstallPermissionDialog((File) file, (UpdateInfo) info);
			}
		} else {
			// With nothing pending, a background check runs only when UpdatePolicy allows it,
			// passing userRequested false.
			if(UpdatePolicy.shouldCheck(context)) {
				this.checkForUpdate(false, UpdateAction.CHECK);
			}
		}

	}
}
