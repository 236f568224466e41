package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * e2's button handler: a button message (what -1, -2 or -3) calls its listener with the dialog;
 * message 1 dismisses the dialog it carries. The dialog is held weakly.
 */
public final class AlertButtonHandler extends Handler {
    public WeakReference<DialogInterface> a;

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == -3 || what == -2 || what == -1) {
            ((DialogInterface.OnClickListener) msg.obj).onClick(a.get(), what);
        } else if (what == 1) {
            ((DialogInterface) msg.obj).dismiss();
        }
    }
}
