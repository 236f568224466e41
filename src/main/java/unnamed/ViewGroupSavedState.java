package unnamed;

import android.os.Parcel;

/** A saved state ParcelableCreators makes for any type it does not list. The first commit has only the call of its parcel constructor, so it reads what its base writes (the super state) and no more. */
public final class ViewGroupSavedState extends SavedStateBase {
    public ViewGroupSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }
}
