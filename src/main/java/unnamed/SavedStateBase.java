/*
 * Base for parcelable saved state that wraps a parent state, using EMPTY_STATE as a marker for an
 * absent parent.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SavedStateBase implements Parcelable {
  public static final EmptySavedState EMPTY_STATE = new EmptySavedState();
  public static final Parcelable.Creator<SavedStateBase> CREATOR = new ParcelableCreators(0);
  public final Parcelable superState;

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.superState, flags);
  }

  public SavedStateBase(Parcel source, ClassLoader loader) {
    Parcelable superState = source.readParcelable(loader);
    // A null parent read from the parcel becomes EMPTY_STATE, so superState is never null after
    // this constructor.
    this.superState = superState != null ? superState : EMPTY_STATE;
  }

  public SavedStateBase(Parcelable superState) {
    if (superState == null) {
      throw new IllegalArgumentException("superState must not be null");
    } else {
      // This is the reverse mapping: null is rejected, and passing EMPTY_STATE stores null.
      this.superState = superState != EMPTY_STATE ? superState : null;
    }
  }

  public SavedStateBase() {
    this.superState = null;
  }
}
