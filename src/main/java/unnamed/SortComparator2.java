/*
 * Comparator whose rule is picked by kind, with target holding what that rule needs. Kind 0 ranks
 * carousel rows by per-category counts from a map, and kind 1 by whether the activity's category
 * store marks them pinned. Kind 2 orders toggle-group buttons. Any other kind wraps another
 * comparator and settles its ties with each Keyed element's tieBreak. Kinds 0 and 1 pass the
 * second element's value first, reversing the order compareValues gives.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.brivetor.player.ui.MainActivity;

import java.util.Comparator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SortComparator2 implements Comparator {
    public final int kind;
    public final Object target;

    public SortComparator2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                String rowTwoId = ((CarouselRow) obj2).categoryId;
                Map map = (Map) this.target;
                Long countTwo = (Long) map.get(rowTwoId);
                // Categories missing from the map count as 0.
                Long countTwoValue = countTwo != null ? countTwo.longValue() : 0L;
                Long countOne = (Long) map.get(((CarouselRow) obj).categoryId);
                // Example: with map {a=5, b=2}, comparing row a with row b calls compareValues(2,
                // 5), with the arguments reversed.
                return ComparisonHelper.compareValues(countTwoValue, countOne != null ? countOne.longValue() : 0L);
            case 1:
                CarouselRow categoryTwo = (CarouselRow) obj2;
                MainActivity activity = (MainActivity) this.target;
                CategoryStore categoryStore = activity.categoryPrefs;
                if (categoryStore == null) {
                    // If categoryPrefs was never assigned, sorting fails here with
                    // UninitializedPropertyAccessException; the throw null below is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("categoryPrefs");
                    throw null;
                }
                ContentType type = activity.contentType;
                String categoryTwoId = categoryTwo.categoryId;
                // A row with a null category id is looked up as the empty string.
                if (categoryTwoId == null) {
                    categoryTwoId = "";
                }
                Boolean comparableTwo = categoryStore.isPinned(type, categoryTwoId);
                CarouselRow categoryOne = (CarouselRow) obj;
                CategoryStore categoryStoreOne = activity.categoryPrefs;
                if (categoryStoreOne == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("categoryPrefs");
                    throw null;
                }
                ContentType category = activity.contentType;
                String str = categoryOne.categoryId;
                if (str == null) {
                    str = "";
                }
                Boolean comparableOne = categoryStoreOne.isPinned(category, str);
                // Arguments are reversed, as in kind 0, so the pinned state of the second row is
                // compared first.
                return ComparisonHelper.compareValues(comparableTwo, comparableOne);
            case 2:
                MaterialButton materialButton = (MaterialButton) obj;
                MaterialButton materialButton2 = (MaterialButton) obj2;
                // Unchecked buttons come first, then unpressed before pressed, then by child
                // position in the group.
                int compareTo = Boolean.valueOf(materialButton.isChecked()).compareTo(Boolean.valueOf(materialButton2.isChecked()));
                if (compareTo == 0) {
                    compareTo = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
                    if (compareTo == 0) {
                        MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) this.target;
                        return Integer.valueOf(materialButtonToggleGroup.indexOfChild(materialButton)).compareTo(Integer.valueOf(materialButtonToggleGroup.indexOfChild(materialButton2)));
                    }
                }
                // A difference in checked or pressed state decides the order before group position
                // is consulted.
                return compareTo;
            default:
                // For any kind other than 0, 1 or 2, target must be a Comparator, and in a tie
                // both elements must be Keyed.
                Comparator comparator = (Comparator) this.target;
                int compare = comparator.compare(obj, obj2);
                if (compare == 0) {
                    // Ties from the wrapped comparator fall back to Keyed.tieBreak, the random
                    // draw, so equal scores come in random order.
                    return ComparisonHelper.compareValues(((Keyed) obj).tieBreak, ((Keyed) obj2).tieBreak);
                }
                return compare;
        }
    }
}
