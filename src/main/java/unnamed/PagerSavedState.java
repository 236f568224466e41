package unnamed;

import android.os.Parcel;

/** A saved state ParcelableCreators makes for type 7. The first commit has only the call of its parcel constructor, so it reads what its base writes (the super state) and no more. */
public final class PagerSavedState extends SavedStateBase {
    public PagerSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }
}
