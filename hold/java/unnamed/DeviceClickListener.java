package unnamed;

import android.content.DialogInterface;

/**
 * Serves two dialogs. Kind 0 handles a pick from the device list, and kind 1 runs the removal once
 * the user confirms it.
 */
public final class DeviceClickListener implements android.content.DialogInterface.OnClickListener {
    // 0: a device was picked from the list, 1: its removal was confirmed
    public final int kind;
    public final Object state;
    public final DeviceStatus list;
    public final BaseActivity activity;
    public final String user;
    public final String password;
    public final LeaveTopProvider onChanged;
    public final boolean forceRefresh;

    /**
     * Builds the kind 1 listener. Here state holds the device to remove.
     */
    public DeviceClickListener(BaseActivity activity, String user, String password, DeviceStatus list, LeaveTopProvider onChanged, boolean forceRefresh, DeviceEntry state) {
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
        switch (this.kind) {
            case 0:
                FocusRef focusRef = (FocusRef) this.state;
                Intrinsics.q("$navigating", focusRef);
                DeviceStatus deviceList = this.list;
                Intrinsics.q("$list", deviceList);
                BaseActivity baseActivity = this.activity;
                Intrinsics.q("$activity", baseActivity);
                String username = this.user;
                Intrinsics.q("$user", username);
                String password = this.password;
                Intrinsics.q("$password", password);
                LeaveTopProvider onDeviceChanged = this.onChanged;
                Intrinsics.q("$onChanged", onDeviceChanged);
                // The flag is set before branching, so it is raised on both the current-device
                // path and the confirm path.
                focusRef.value = true;
                // which is the tapped row, so the dialog rows must be in the same order as
                // devices.
                DeviceEntry device = (DeviceEntry) deviceList.devices.get(which);
                if (device.current) {
                    BaseHelper.handleCurrentDevice(baseActivity, username, password, deviceList, onDeviceChanged, this.forceRefresh);
                    return;
                }
                AlertDialogBuilder builder = new AlertDialogBuilder(baseActivity).setTitle("Remover dispositivo?");
                // A blank device name falls back to a generic label in the message.
                String name = StringUtils2.isBlank(device.name) ? "Dispositivo" : device.name;
                builder.params.message = HashUtils.concat("Remover «", name, "»? A pessoa que o usa terá de entrar outra vez.");
                builder.setNegativeButton("Cancelar", new unnamed.CancelRemoveClickListener(baseActivity, username, password, deviceList, onDeviceChanged, this.forceRefresh));
                // Confirming creates a kind 1 listener that carries this device. Nothing is
                // removed before that.
                builder.setPositiveButton("Remover", new unnamed.DeviceClickListener(baseActivity, username, password, deviceList, onDeviceChanged, this.forceRefresh, device));
                RemoveDialogDismissListener dismissListener = new RemoveDialogDismissListener(baseActivity, username, password, deviceList, onDeviceChanged, this.forceRefresh);
                builder.params.onDismissListener = dismissListener;
                builder.show();
                return;
            default:
                BaseActivity baseActivity2 = this.activity;
                Intrinsics.q("$activity", baseActivity2);
                String username2 = this.user;
                Intrinsics.q("$user", username2);
                String password2 = this.password;
                Intrinsics.q("$password", password2);
                DeviceStatus deviceList2 = this.list;
                Intrinsics.q("$list", deviceList2);
                LeaveTopProvider onDeviceChanged2 = this.onChanged;
                Intrinsics.q("$onChanged", onDeviceChanged2);
                DeviceEntry deviceToRemove = (DeviceEntry) this.state;
                Intrinsics.q("$device", deviceToRemove);
                // The removal itself happens in RemoveDeviceCoroutine, which gets every value the
                // pick step carried plus the chosen device.
                BuildersKt.q(Closeables.y(baseActivity2), null, new RemoveDeviceCoroutine(baseActivity2, username2, password2, deviceList2, onDeviceChanged2, this.forceRefresh, deviceToRemove, null), 3);
                return;
        }
    }

    /**
     * Builds the kind 0 listener. Here state holds the navigating flag.
     */
    public DeviceClickListener(FocusRef navigating, DeviceStatus list, BaseActivity activity, String user, String password, LeaveTopProvider onDeviceChanged, boolean forceRefresh) {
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
