package unnamed;

import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Screen helpers: the catalogue refresh with a spinning button, and the list of devices bound to
 * the line.
 */
public class BaseHelper {
    /** True while a catalogue refresh started from a screen runs (catalogUpdateJob clears it). */
    public static volatile boolean catalogRefreshing;

    protected BaseHelper() {
    }

    /**
     * Refreshes the catalogue with feedback: the button spins until the refresh ends, then a toast
     * tells the outcome and, when the catalogue was updated, handOff runs (the screen reloads its
     * lists). A press while a refresh runs is ignored.
     */
    public static void runWithFeedback(final BaseActivity activity, final View view, final LeaveTopProvider handOff) {
        if (catalogRefreshing) {
            return;
        }
        catalogRefreshing = true;
        if (view != null) {
            // Long enough for any refresh; catalogUpdateJob cancels it and resets the rotation.
            view.animate().rotationBy(360f * 200).setDuration(200 * 900L).setInterpolator(new LinearInterpolator()).start();
        }
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object>() {
                    @Override
                    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
                        return CatalogUpdateJobKt.catalogUpdateJob(activity, view, handOff, continuation);
                    }
                });
    }

    /** True while RemoveDeviceCoroutine waits for the gate. */
    public static volatile boolean removingDevice;
    private static java.lang.ref.WeakReference<AlertDialog> devicesDialog = new java.lang.ref.WeakReference<>(null);

    /** Whether the device list is on screen. */
    public static boolean devicesShowing() {
        AlertDialog shown = devicesDialog.get();
        return shown != null && shown.isShowing();
    }

    /**
     * Lists the devices bound to the line ("Dispositivos · in use/limit"), this device marked.
     * Tapping another device asks to remove it (DeviceClickListener); closing the list otherwise
     * tells callback.
     */
    public static void showDevices(androidx.appcompat.app.AppCompatActivity activity, String user, String password, DeviceList devices, final LeaveTopProvider callback, boolean leaveOnFailure) {
        if (activity.isFinishing()) {
            return;
        }
        List entries = devices.devices;
        ArrayList<CharSequence> rows = new ArrayList<>();
        for (Object entry : entries) {
            DeviceEntry device = (DeviceEntry) entry;
            String name = device.name == null || device.name.trim().isEmpty() ? "Dispositivo" : device.name;
            rows.add(device.current ? name + " · este dispositivo" : name);
        }
        String title = devices.limit > 0
                ? "Dispositivos · " + devices.inUse + "/" + devices.limit
                : "Dispositivos · " + devices.inUse;
        // Raised when a row is picked, so the list closing on the way to the next dialog is not
        // taken for the end.
        final Ref.BooleanRef navigating = new Ref.BooleanRef();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title);
        if (rows.isEmpty()) {
            builder.setMessage("Nenhum dispositivo ligado a esta conta.");
        } else {
            builder.setItems(rows.toArray(new CharSequence[0]), new DeviceClickListener(navigating, devices, activity, user, password, callback, leaveOnFailure));
        }
        builder.setPositiveButton("Fechar", null);
        builder.setOnDismissListener(new NavigationDismissListener(navigating, true, callback));
        AlertDialog previous = devicesDialog.get();
        if (previous != null && previous.isShowing()) {
            previous.dismiss();
        }
        devicesDialog = new java.lang.ref.WeakReference<>(builder.show());
    }

    /** The current device was picked: it cannot remove itself; back to the list. */
    public static void handleCurrentDevice(androidx.appcompat.app.AppCompatActivity activity, String user, String password, DeviceList devices, LeaveTopProvider callback, boolean leaveOnFailure) {
        android.widget.Toast.makeText(activity, "É o dispositivo que está a usar.", android.widget.Toast.LENGTH_SHORT).show();
        showDevices(activity, user, password, devices, callback, leaveOnFailure);
    }
}
