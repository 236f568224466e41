/*
 * Carries the arguments for an IntentSender launch across a Parcel: the sender, an Intent, a
 * request code and flags, written in that order.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class IntentSenderData implements Parcelable {
    /**
     * Instances are rebuilt through ParcelCreator, which has to read the four values in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<IntentSenderData> CREATOR = new ParcelCreator(9);
    public final int flags;
    public final Intent intent;
    public final int requestCode;
    public final IntentSender sender;

    public IntentSenderData(IntentSender intentSender, Intent intent, int i, int i2) {
        this.sender = intentSender;
        this.intent = intent;
        this.requestCode = i;
        this.flags = i2;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // A null destination fails right away with Kotlin's parameter check instead of partway
        // through writing.
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // writeParcelable also records each object's class, and a null sender or intent is written
        // as a null marker that reads back as null.
        parcel.writeParcelable(this.sender, i);
        parcel.writeParcelable(this.intent, i);
        parcel.writeInt(this.requestCode);
        parcel.writeInt(this.flags);
    }
}
