package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The remove-device question closed without an answer (Back): the device list shows again, as
 * "Cancelar" does. After an answer the list is already back (Cancelar) or being reloaded (Remover).
 */
public final class RemoveDialogDismissListener implements DialogInterface.OnDismissListener {
    private final AppCompatActivity activity;
    private final String user;
    private final String password;
    private final DeviceList list;
    private final LeaveTopProvider onChanged;
    private final boolean forceRefresh;

    public RemoveDialogDismissListener(AppCompatActivity activity, String user, String password, DeviceList list, LeaveTopProvider onChanged, boolean forceRefresh) {
        this.activity = activity;
        this.user = user;
        this.password = password;
        this.list = list;
        this.onChanged = onChanged;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!BaseHelper.devicesShowing() && !BaseHelper.removingDevice) {
            BaseHelper.showDevices(activity, user, password, list, onChanged, forceRefresh);
        }
    }
}
