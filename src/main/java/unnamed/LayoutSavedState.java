package unnamed;

import android.os.Parcel;

/** A saved state ParcelableCreators makes for type 3. The first commit has only the call of its parcel constructor, so it reads what its base writes (the super state) and no more. */
public final class LayoutSavedState extends SavedStateBase {
    public LayoutSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }
}
