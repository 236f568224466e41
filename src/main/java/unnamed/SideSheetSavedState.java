/*
 * Saved view state for a side sheet that stores the sheet's state int in the parcel after the
 * parent's data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends SavedStateBase {
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new ParcelableCreators(6);
    public final int sheetState;

    public SideSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // This must read in the same order that writeToParcel writes: the parent's data first,
        // then this int.
        this.sheetState = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Written after the parent's data so that the parcel constructor reads it last, matching
        // this order.
        parcel.writeInt(this.sheetState);
    }

    public SideSheetSavedState(AbsSavedState superState, SideSheetBehavior<?> behavior) {
        super(superState);
        // Saves the behavior's state as the int written to the parcel.
        this.sheetState = behavior.getState();
    }
}
