package unnamed;

import android.view.View;

/** Takes pasted or dropped content for a view; returns what it did not consume, or null. */
public interface ContentReceiver {
    ResultHolder onReceiveContent(View view, ResultHolder payload);
}
