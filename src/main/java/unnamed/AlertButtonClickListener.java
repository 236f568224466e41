/*
 * Turns a click on one of three views into a copy of the message paired with that view, sends it
 * when one is set, then sends message 1 carrying c.b through c.L.
 */
package unnamed;

import android.os.Message;
import android.view.View;

/** e2's button click: sends the clicked button's message, if any, then dismisses the dialog. */
public final class AlertButtonClickListener implements View.OnClickListener {
    private final e2 controller;

    public AlertButtonClickListener(e2 controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        e2 c = controller;
        Message message = null;
        // Message.obtain sends a copy, so the stored message stays reusable for later clicks.
        if (view == c.k && c.m != null) {
            message = Message.obtain(c.m);
        } else if (view == c.o && c.q != null) {
            message = Message.obtain(c.q);
        } else if (view == c.s && c.u != null) {
            message = Message.obtain(c.u);
        }
        if (message != null) {
            message.sendToTarget();
        }
        // Runs on every click, after the button's own message.
        c.L.obtainMessage(1, c.b).sendToTarget();
    }
}
