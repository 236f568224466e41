/*
 * Handles taps in the device-management dialogs in one of two modes, chosen by which constructor
 * built the listener. In pick mode, tapping a list entry sets the shared navigation flag. It then
 * either passes the device in current use to BaseHelper.handleCurrentDevice or opens a
 * confirmation dialog whose Remover button is another instance of this class in remove mode. In
 * remove mode, the confirmed removal runs as a coroutine in the activity's lifecycle scope. Both
 * modes carry the same activity, credentials, list, change callback and refresh flag, so each step
 * can build the next one from them.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeviceClickListener implements android.content.DialogInterface.OnClickListener {
    // 0: a device was picked from the list, 1: its removal was confirmed
    public final int kind;
    /**
     * Holds a Ref.BooleanRef in pick mode and the DeviceEntry to remove in remove mode; onClick
     * casts it according to kind, so a value of the other type would throw ClassCastException.
     */
    public final Object state;
    public final DeviceList list;
    public final AppCompatActivity activity;
    public final String user;
    public final String password;
    public final LeaveTopProvider onChanged;
    public final boolean forceRefresh;

    /**
     * Builds the remove-mode listener; kind is fixed to 1 so onClick takes the default branch with
     * the given device.
     */
    public DeviceClickListener(AppCompatActivity activity, String user, String password, DeviceList list, LeaveTopProvider onChanged, boolean forceRefresh, DeviceEntry state) {
        this.kind = 1;
        this.activity = activity;
        this.user = user;
        this.password = password;
        this.list = list;
        this.onChanged = onChanged;
        this.forceRefresh = forceRefresh;
        this.state = state;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The constructors only set 0 or 1; every value other than 0 goes to the removal branch.
        switch (this.kind) {
            case 0:
                Ref.BooleanRef focusRef = (Ref.BooleanRef) this.state;
                Intrinsics.checkNotNullParameter(focusRef, "$navigating");
                DeviceList deviceList = this.list;
                Intrinsics.checkNotNullParameter(deviceList, "$list");
                AppCompatActivity baseActivity = this.activity;
                Intrinsics.checkNotNullParameter(baseActivity, "$activity");
                String username = this.user;
                Intrinsics.checkNotNullParameter(username, "$user");
                String password = this.password;
                Intrinsics.checkNotNullParameter(password, "$password");
                LeaveTopProvider onDeviceChanged = this.onChanged;
                Intrinsics.checkNotNullParameter(onDeviceChanged, "$onChanged");
                // The flag is set before any dialog opens, and because the BooleanRef is shared,
                // its creator sees the change.
                focusRef.element = true;
                // which is the tapped item's index and is used directly on devices, so the
                // dialog's items must be listed in the same order as list.devices.
                DeviceEntry device = (DeviceEntry) deviceList.devices.get(which);
                // The device in current use is never offered for removal here.
                if (device.current) {
                    BaseHelper.handleCurrentDevice(baseActivity, username, password, deviceList, onDeviceChanged, this.forceRefresh);
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity).setTitle("Remover dispositivo?");
                // An empty or whitespace-only name shows the generic label instead.
                String name = StringsKt.isBlank(device.name) ? "Dispositivo" : device.name;
                builder.setMessage("Remover «" + name + "»? A pessoa que o usa terá de entrar outra vez.");
                // The cancel and dismiss listeners get the same activity, credentials, list,
                // callback and flag as this listener.
                builder.setNegativeButton("Cancelar", new unnamed.CancelRemoveClickListener(baseActivity, username, password, deviceList, onDeviceChanged, this.forceRefresh));
                // The positive button gets a remove-mode listener that carries the picked device.
                builder.setPositiveButton("Remover", new unnamed.DeviceClickListener(baseActivity, username, password, deviceList, onDeviceChanged, this.forceRefresh, device));
                RemoveDialogDismissListener dismissListener = new RemoveDialogDismissListener(baseActivity, username, password, deviceList, onDeviceChanged, this.forceRefresh);
                builder.setOnDismissListener(dismissListener);
                builder.show();
                return;
            default:
                AppCompatActivity baseActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(baseActivity2, "$activity");
                String username2 = this.user;
                Intrinsics.checkNotNullParameter(username2, "$user");
                String password2 = this.password;
                Intrinsics.checkNotNullParameter(password2, "$password");
                DeviceList deviceList2 = this.list;
                Intrinsics.checkNotNullParameter(deviceList2, "$list");
                LeaveTopProvider onDeviceChanged2 = this.onChanged;
                Intrinsics.checkNotNullParameter(onDeviceChanged2, "$onChanged");
                DeviceEntry deviceToRemove = (DeviceEntry) this.state;
                Intrinsics.checkNotNullParameter(deviceToRemove, "$device");
                // The lifecycle scope ties the coroutine to the activity, so it is cancelled if
                // the activity is destroyed; DEFAULT start schedules it right away.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(baseActivity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveDeviceCoroutine(baseActivity2, username2, password2, deviceList2, onDeviceChanged2, this.forceRefresh, deviceToRemove, null));
                return;
        }
    }

    /**
     * Builds the pick-mode listener; the navigation flag becomes state, and kind 0 selects the
     * first branch.
     */
    public DeviceClickListener(Ref.BooleanRef navigating, DeviceList list, AppCompatActivity activity, String user, String password, LeaveTopProvider onDeviceChanged, boolean forceRefresh) {
        this.kind = 0;
        this.state = navigating;
        this.list = list;
        this.activity = activity;
        this.user = user;
        this.password = password;
        this.onChanged = onDeviceChanged;
        this.forceRefresh = forceRefresh;
    }
}
