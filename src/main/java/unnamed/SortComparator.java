/*
 * One Comparator whose type, fixed at construction, selects among twenty-two orderings over
 * different element types. Each case casts both arguments to its own type, so mixing comparator
 * and element types throws ClassCastException. Several cases swap the arguments to get descending
 * order.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class SortComparator implements Comparator {
    public final int type;

    public SortComparator(int type) {
        this.type = type;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.type) {
            case 0:
                String text = (String) first;
                String text2 = (String) second;
                Intrinsics.checkNotNullParameter(text, "a");
                Intrinsics.checkNotNullParameter(text2, "b");
                // Strings of four or fewer characters compare by length alone. For example,
                // "abcdX" against "wxyzA" compares 'X' with 'A' at index 4 and returns 1.
                int min = Math.min(text.length(), text2.length());
                // the first four characters are not compared
                for (int index = 4; index < min; index++) {
                    char charAt = text.charAt(index);
                    char charAt2 = text2.charAt(index);
                    if (charAt != charAt2) {
                        return Intrinsics.compare(charAt, charAt2) < 0 ? -1 : 1;
                    }
                }
                if (text.length() == text2.length()) {
                    return 0;
                }
                return text.length() < text2.length() ? -1 : 1;
            case 1:
                WeakHashMap weakHashMap = ViewMaps.tags;
                float elevation = ViewCompat.getElevation((View) first);
                float elevation2 = ViewCompat.getElevation((View) second);
                // Higher elevation sorts first. A NaN elevation makes both tests false, so it
                // compares equal.
                if (!(elevation > elevation2)) {
                    return elevation < elevation2 ? 1 : 0;
                }
                return -1;
            case 2:
                Ratio ratio = (Ratio) first;
                Ratio ratio2 = (Ratio) second;
                return ratio.value - ratio2.value;
            case 3:
                ViewHolderInfo viewHolderInfo = (ViewHolderInfo) first;
                ViewHolderInfo viewHolderInfo2 = (ViewHolderInfo) second;
                RecyclerView recyclerView = viewHolderInfo.parent;
                // Holders without a parent go last. Among holders with the same parent state,
                // removed ones come first, then left descends and top ascends.
                int parentMissing = recyclerView == null ? 1 : 0;
                RecyclerView recyclerView2 = viewHolderInfo2.parent;
                if (parentMissing != (recyclerView2 == null ? 1 : 0)) {
                    return recyclerView == null ? 1 : -1;
                }
                boolean removed = viewHolderInfo.removed;
                if (removed == viewHolderInfo2.removed) {
                    int leftDiff = viewHolderInfo2.left - viewHolderInfo.left;
                    if (leftDiff != 0) {
                        return leftDiff;
                    }
                    int topDiff = viewHolderInfo.top - viewHolderInfo2.top;
                    if (topDiff != 0) {
                        return topDiff;
                    }
                    return 0;
                } else if (!removed) {
                    return 1;
                } else {
                    return -1;
                }
            case 4:
                // The swapped arguments reverse ComparisonHelper.compare's order, and cases 4 to 7
                // and 10 to 12 use the same pattern; optLong yields 0 when "updated" is missing.
                return ComparisonHelper.compare(((PlaybackPosition) second).secPos, ((PlaybackPosition) first).secPos);
            case 5:
                return ComparisonHelper.compare(((JSONObject) second).optLong("updated"), ((JSONObject) first).optLong("updated"));
            case 6:
                return ComparisonHelper.compare(((JSONObject) second).optLong("updated"), ((JSONObject) first).optLong("updated"));
            case 7:
                return ComparisonHelper.compare(((JSONObject) second).optLong("updated"), ((JSONObject) first).optLong("updated"));
            case 8:
                // Case 8 orders by value using ComparisonHelper.compare's order, and case 9 is its
                // reverse.
                return ComparisonHelper.compare((String) ((KindLabel) first).value, (String) ((KindLabel) second).value);
            case 9:
                return ComparisonHelper.compare((String) ((KindLabel) second).value, (String) ((KindLabel) first).value);
            case 10:
                return ComparisonHelper.compare(((ListItem) second).addedAt, ((ListItem) first).addedAt);
            case 11:
                return ComparisonHelper.compare(((ListItem) second).addedAt, ((ListItem) first).addedAt);
            case 12:
                return ComparisonHelper.compare(((ListItem) second).addedAt, ((ListItem) first).addedAt);
            case 13:
                // Ranks each codec by a flag that is 1 when it is not software-only.
                return ComparisonHelper.compare(!((MediaCodecInfo) first).softwareOnly ? 1 : 0, !((MediaCodecInfo) second).softwareOnly ? 1 : 0);
            case 14:
                return ComparisonHelper.compare((Integer) ((KindLabel) first).order, (Integer) ((KindLabel) second).order);
            case 15:
                Sized sized = (Sized) first;
                Sized sized2 = (Sized) second;
                return sized.size - sized2.size;
            case 16:
                // Reversed arguments give descending score order (best server first).
                return ComparisonHelper.compare(((Keyed) second).score, ((Keyed) first).score);
            case 17:
                View view = (View) first;
                View view2 = (View) second;
                return view.getTop() - view2.getTop();
            case 18:
                // The Boolean values are compared with swapped arguments.
                return ComparisonHelper.compare((Boolean) ((KindLabel) second).value, (Boolean) ((KindLabel) first).value);
            case 19:
                return ComparisonHelper.compare(((EpgEntry) first).startTime, ((EpgEntry) second).startTime);
            case 20:
                // Compares numerically, so "9" and "12" are ordered by 9 and 12 rather than
                // character by character. Text that does not parse counts as 0, and a null throws
                // from checkNotNull.
                String number = (String) first;
                Intrinsics.checkNotNull(number);
                Integer parsed = StringsKt.toIntOrNull(number);
                Integer value = parsed != null ? parsed.intValue() : 0;
                String number2 = (String) second;
                Intrinsics.checkNotNull(number2);
                Integer parsed2 = StringsKt.toIntOrNull(number2);
                return ComparisonHelper.compare(value, parsed2 != null ? parsed2.intValue() : 0);
            default:
                return ComparisonHelper.compare(((Ordered) first).rank, ((Ordered) second).rank);
        }
    }
}
