/*
 * Keeps what showDevices needs and, when the button is pressed, reopens the device list with the
 * same credentials, DeviceList and callback. The list is rebuilt from the unchanged entries.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

/** "Cancelar" in the remove-device question: back to the device list, nothing removed. */
public final class CancelRemoveClickListener implements DialogInterface.OnClickListener {
    private final AppCompatActivity activity;
    private final String user;
    private final String password;
    private final DeviceList list;
    private final LeaveTopProvider onChanged;
    private final boolean forceRefresh;

    public CancelRemoveClickListener(AppCompatActivity activity, String user, String password, DeviceList list, LeaveTopProvider onChanged, boolean forceRefresh) {
        this.activity = activity;
        this.user = user;
        this.password = password;
        this.list = list;
        this.onChanged = onChanged;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // forceRefresh goes back as showDevices' leaveOnFailure, so a removal picked in the
        // reopened list behaves as one picked in the first list would have.
        BaseHelper.showDevices(activity, user, password, list, onChanged, forceRefresh);
    }
}
