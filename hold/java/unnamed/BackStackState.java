/*
 * Flattens a back-stack record into a parcelable snapshot. The first constructor copies each op
 * into parallel arrays and copies the record's scalar fields, and writeToParcel writes them out.
 * The Parcel constructor reads them back in exactly the same order, so the two must change
 * together. Only records with addToBackStack set are accepted.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public final class BackStackState implements Parcelable {
  public final int[] data;
  public final ArrayList<String> fragmentTags;
  public final int[] oldStates;
  public final int[] newStates;
  public final int transition;
  public final String name;
  public final int breadCrumbTitleRes;
  public final int index;
  public final CharSequence breadCrumbTitle;
  public final int breadCrumbShortTitleRes;
  public final CharSequence breadCrumbShortTitle;
  public final ArrayList<String> sharedElementSourceNames;
  public final ArrayList<String> sharedElementTargetNames;
  public final boolean reorderingAllowed;

  public BackStackState(BackStackRecord bse) {
    int numFrags = bse.ops.size();
    // Each op takes six ints: cmd, flag as 1 or 0, enterAnim, exitAnim, popEnterAnim and
    // popExitAnim. With three ops the array holds 18 ints, and op i starts at index 6*i.
    this.data = new int[numFrags * 6];
    // A record not added to the back stack throws IllegalStateException, so no snapshot is ever
    // built for it.
    if (!bse.addToBackStack) {
      throw new IllegalStateException("Not on back stack");
    } else {
      this.fragmentTags = new ArrayList(numFrags);
      this.oldStates = new int[numFrags];
      this.newStates = new int[numFrags];
      int pos = 0;

      for(int secondPos = 0; secondPos < numFrags; ++secondPos) {
        BackStackOp op = (BackStackOp)bse.ops.get(secondPos);
        this.data[pos++] = op.cmd;
        Fragment f = op.fragment;
        ArrayList tags = this.fragmentTags;
        String tag;
        // An op without a fragment still adds a null tag, which keeps fragmentTags index-aligned
        // with the ops and with oldStates and newStates.
        if (f != null) {
          tag = f.tag;
        } else {
          tag = null;
        }

        tags.add(tag);
        this.data[pos++] = op.flag ? 1 : 0;
        this.data[pos++] = op.enterAnim;
        this.data[pos++] = op.exitAnim;
        this.data[pos++] = op.popEnterAnim;
        this.data[pos++] = op.popExitAnim;
        // States are stored as enum ordinals, so reordering the state enum would change what a
        // saved snapshot means.
        this.oldStates[secondPos] = op.oldState.ordinal();
        this.newStates[secondPos] = op.newState.ordinal();
      }

      this.transition = bse.transition;
      this.name = bse.name;
      this.breadCrumbTitleRes = bse.breadCrumbTitleRes;
      this.index = bse.index;
      this.breadCrumbTitle = bse.breadCrumbTitle;
      this.breadCrumbShortTitleRes = bse.breadCrumbShortTitleRes;
      this.breadCrumbShortTitle = bse.breadCrumbShortTitle;
      // The shared-element lists are stored by reference, not copied, so later changes to the
      // record's lists show up here too.
      this.sharedElementSourceNames = bse.sharedElementSourceNames;
      this.sharedElementTargetNames = bse.sharedElementTargetNames;
      this.reorderingAllowed = bse.reorderingAllowed;
    }
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeIntArray(this.data);
    dest.writeStringList(this.fragmentTags);
    dest.writeIntArray(this.oldStates);
    dest.writeIntArray(this.newStates);
    dest.writeInt(this.transition);
    dest.writeString(this.name);
    dest.writeInt(this.breadCrumbTitleRes);
    dest.writeInt(this.index);
    // Char sequences are written with TextUtils rather than writeString, and the Parcel
    // constructor reads them with TextUtils.CHAR_SEQUENCE_CREATOR at the matching position.
    TextUtils.writeToParcel(this.breadCrumbTitle, dest, 0);
    dest.writeInt(this.breadCrumbShortTitleRes);
    TextUtils.writeToParcel(this.breadCrumbShortTitle, dest, 0);
    dest.writeStringList(this.sharedElementSourceNames);
    dest.writeStringList(this.sharedElementTargetNames);
    // The boolean travels as an int, 1 or 0, and reading treats any nonzero value as true.
    dest.writeInt(this.reorderingAllowed ? 1 : 0);
  }

  public static final Parcelable.Creator<BackStackState> CREATOR = new ParcelCreator(2);

  public BackStackState(Parcel in) {
    this.data = in.createIntArray();
    this.fragmentTags = in.createStringArrayList();
    this.oldStates = in.createIntArray();
    this.newStates = in.createIntArray();
    this.transition = in.readInt();
    this.name = in.readString();
    this.breadCrumbTitleRes = in.readInt();
    this.index = in.readInt();
    this.breadCrumbTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    this.breadCrumbShortTitleRes = in.readInt();
    this.breadCrumbShortTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    this.sharedElementSourceNames = in.createStringArrayList();
    this.sharedElementTargetNames = in.createStringArrayList();
    this.reorderingAllowed = in.readInt() != 0;
  }
}
