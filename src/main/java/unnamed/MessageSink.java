/*
 * Declares a receiver with an activity check, a string-message callback and a varargs WorkSpec
 * dispatch.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

public interface MessageSink {
    boolean isActive();
    void onMessage(String str);
    void dispatch(WorkSpec... workSpecArr);
}
