/*
 * Rebuilds parcelled objects for the class chosen by the id given at construction. Only id 9 is
 * handled; both methods throw IllegalStateException for any other id.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable.Creator glue: the case id picks the parcelled class (9: IntentSenderData). */
public final class ParcelCreator<T> implements Parcelable.Creator<T> {
    private final int id;

    public ParcelCreator(int id) {
        this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T createFromParcel(Parcel in) {
        switch (id) {
            case 9:
                // Java evaluates arguments left to right, so the fields are read in the order the
                // parcel must hold them: the IntentSender, then the Intent, then two ints.
                return (T) new IntentSenderData((IntentSender) in.readParcelable(IntentSender.class.getClassLoader()),
                        (Intent) in.readParcelable(Intent.class.getClassLoader()), in.readInt(), in.readInt());
            default:
                throw new IllegalStateException("ParcelCreator case " + id);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T[] newArray(int size) {
        switch (id) {
            case 9:
                return (T[]) new IntentSenderData[size];
            default:
                throw new IllegalStateException("ParcelCreator case " + id);
        }
    }
}
