/*
 * Receives a WorkSpec together with a ConstraintsState for it.
 */
package unnamed;

import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.model.WorkSpec;

public interface ResultCallback {
    void onResult(WorkSpec taskSpec, ConstraintsState callResult);
}
