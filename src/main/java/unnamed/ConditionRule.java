/*
 * A WorkManager constraint controller whose behaviour depends on an integer type. It decides
 * whether a WorkSpec carries the matching constraint and whether a tracked value currently blocks
 * that work. Type 0 checks charging, 1 battery level, 2 a connected network, 3 an unmetered
 * network, and any other value storage. getReason returns a code fixed per type at construction.
 */
package unnamed;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

import android.os.Build;

public final class ConditionRule extends ConstraintController {

    public final int type;

    public final int limit;

    public ConditionRule(ConstraintTracker constraintTracker) {
        super(constraintTracker);
        // This constructor always builds type 1 with code 5. Passing type 1 to the two-argument
        // constructor gives code 6 instead.
        this.type = 1;
        this.limit = 5;
    }

    public ConditionRule(ConstraintTracker tracker, int type) {
        super(tracker);
        this.type = type;
        // Types 2 and 3 get 7, type 4 gets 9, and every other type, including 0 and 1, gets 6.
        switch (type) {
            case 2:
                this.limit = 7;
                break;
            case 3:
                this.limit = 7;
                break;
            case 4:
                this.limit = 9;
                break;
            default:
                this.limit = 6;
                break;
        }
    }

    @Override
    public final int getReason() {
        return this.limit;
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        int type = this.type;
        Constraints constraints = workSpec.constraints;
        switch (type) {
            case 0:
                return constraints.requiresCharging();
            case 1:
                return constraints.requiresBatteryNotLow();
            case 2:
                return constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
            case 3: {
                // Adds one to the ordinal of the required network type. The test therefore matches
                // the third declared constant, or on API 30 and later also the sixth.
                int networkType = constraints.getRequiredNetworkType().ordinal() + 1;
                return networkType == 3 || Build.VERSION.SDK_INT >= 30 && networkType == 6;
            }
            default:
                return constraints.requiresStorageNotLow();
        }
    }

    @Override
    public final boolean isConstrained(Object value) {
        switch (this.type) {
            case 0:
                // The tracked value is a Boolean that is true while the condition holds, so work
                // is blocked when it is false. Any other value type fails the cast.
                return !((Boolean) value).booleanValue();
            case 1:
                return !((Boolean) value).booleanValue();
            case 2: {
                NetworkState state = (NetworkState) value;
                boolean connected = state.isConnected();
                // From API 26 on, a connected network that is not validated still blocks the work.
                // Earlier releases look only at connectivity.
                return Build.VERSION.SDK_INT >= 26 ? !connected || !state.isValidated() : !connected;
            }
            case 3: {
                NetworkState state = (NetworkState) value;
                // Blocks the work when there is no connection or when the connection is metered.
                return !state.isConnected() || state.isMetered();
            }
            default:
                return !((Boolean) value).booleanValue();
        }
    }
}
