/*
 * Holds a Parcelable snapshot of an AppFragment's identity, placement and flags, built either from
 * a live fragment or read back from a Parcel. The fragment constructor copies the fields and keeps
 * the lifecycle state only as an enum ordinal, leaving savedState null for the caller to fill in.
 * writeToParcel and the Parcel constructor must keep the same field order, because a Parcel stores
 * values by position, not by name. toString gives a compact debug summary.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SavedFragmentInfo implements Parcelable {
    /**
     * Android finds this field by name when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<SavedFragmentInfo> CREATOR = new ParcelCreator(8);
    public final Bundle arguments;
    public final String className;
    public final int containerId;
    public final boolean detached;
    public final int fragmentId;
    public final boolean fromLayout;
    public final boolean hidden;
    /**
     * Stored as an ordinal, so reading it back depends on the maxState enum keeping its constant
     * order.
     */
    public final int maxStateOrdinal;
    public final boolean removing;
    public final boolean retainInstance;
    /**
     * The only non-final field; the fragment constructor leaves it null, so it has to be set after
     * construction and before writing if saved state must travel.
     */
    public Bundle savedState;
    public final String tag;
    public final String who;

    public SavedFragmentInfo(AppFragment fragment) {
        this.className = fragment.getClass().getName();
        this.who = fragment.who;
        this.fromLayout = fragment.fromLayout;
        this.containerId = fragment.containerId;
        this.fragmentId = fragment.fragmentId;
        this.tag = fragment.tag;
        this.retainInstance = fragment.retainInstance;
        this.removing = fragment.removing;
        this.detached = fragment.detached;
        // The same Bundle reference as the fragment's is kept, so later changes to the fragment's
        // arguments show here until the object is parceled.
        this.arguments = fragment.arguments;
        this.hidden = fragment.hidden;
        this.maxStateOrdinal = fragment.maxState.ordinal();
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("FragmentState{");
        sb.append(this.className);
        sb.append(" (");
        sb.append(this.who);
        sb.append(")}:");
        if (this.fromLayout) {
            sb.append(" fromLayout");
        }
        // An id of 0 is omitted; any other id is printed in hex, e.g. 2131230850 appears as "
        // id=0x7f080082".
        int i = this.fragmentId;
        if (i != 0) {
            sb.append(" id=0x");
            sb.append(Integer.toHexString(i));
        }
        String str = this.tag;
        // The tag is shown only when it is non-null and non-empty.
        if (str != null && !str.isEmpty()) {
            sb.append(" tag=");
            sb.append(str);
        }
        if (this.retainInstance) {
            sb.append(" retainInstance");
        }
        if (this.removing) {
            sb.append(" removing");
        }
        if (this.detached) {
            sb.append(" detached");
        }
        if (this.hidden) {
            sb.append(" hidden");
        }
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.className);
        parcel.writeString(this.who);
        // Booleans travel as ints 1 and 0, and the reader treats any nonzero value as true.
        parcel.writeInt(this.fromLayout ? 1 : 0);
        parcel.writeInt(this.containerId);
        parcel.writeInt(this.fragmentId);
        parcel.writeString(this.tag);
        parcel.writeInt(this.retainInstance ? 1 : 0);
        parcel.writeInt(this.removing ? 1 : 0);
        parcel.writeInt(this.detached ? 1 : 0);
        parcel.writeBundle(this.arguments);
        parcel.writeInt(this.hidden ? 1 : 0);
        // savedState may be null: Parcel.writeBundle accepts null and readBundle then returns
        // null.
        parcel.writeBundle(this.savedState);
        parcel.writeInt(this.maxStateOrdinal);
    }

    public SavedFragmentInfo(Parcel parcel) {
        // Each read mirrors writeToParcel in order; a new field has to be added at the same
        // position in both.
        this.className = parcel.readString();
        this.who = parcel.readString();
        this.fromLayout = parcel.readInt() != 0;
        this.containerId = parcel.readInt();
        this.fragmentId = parcel.readInt();
        this.tag = parcel.readString();
        this.retainInstance = parcel.readInt() != 0;
        this.removing = parcel.readInt() != 0;
        this.detached = parcel.readInt() != 0;
        this.arguments = parcel.readBundle();
        this.hidden = parcel.readInt() != 0;
        this.savedState = parcel.readBundle();
        this.maxStateOrdinal = parcel.readInt();
    }
}
