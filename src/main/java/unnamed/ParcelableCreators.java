/*
 * A single Parcelable creator that serves nine saved-state types, picked by the type given at
 * construction. Types 1 to 7 map to one class each, and any other value maps to
 * ViewGroupSavedState. Type 0 instead reads one parcelable that must be null and returns the
 * shared SavedStateBase.EMPTY_STATE. newArray follows the same mapping, so a creator built with 5
 * makes BehaviorSavedState objects and BehaviorSavedState arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreators implements Parcelable.ClassLoaderCreator {

    public final int type;

    public ParcelableCreators(int i) {
        this.type = i;
    }

    private Object createState(Parcel parcel, ClassLoader classLoader) {
        String str;
        switch (type) {
            case 0:
                // For type 0 the parcel must hold a null parcelable here; anything else ends in
                // IllegalStateException.
                Parcelable readParcelable = parcel.readParcelable(classLoader);
                if (readParcelable == null) {
                    return SavedStateBase.EMPTY_STATE;
                }
                str = "superState must be null";
                throw new IllegalStateException(str);
            case 1:
                WidgetSavedState widgetSavedState = new WidgetSavedState(parcel, classLoader);
                return widgetSavedState;
            case 2:
                SavedState savedState = new SavedState(parcel, classLoader);
                return savedState;
            case 3:
                LayoutSavedState layoutSavedState = new LayoutSavedState(parcel, classLoader);
                return layoutSavedState;
            case 4:
                PanelSavedState panelSavedState = new PanelSavedState(parcel, classLoader);
                return panelSavedState;
            case 5:
                BehaviorSavedState behaviorSavedState = new BehaviorSavedState(parcel, classLoader);
                return behaviorSavedState;
            case 6:
                SideSheetSavedState sideSheetSavedState = new SideSheetSavedState(parcel, classLoader);
                return sideSheetSavedState;
            case 7:
                PagerSavedState pagerSavedState = new PagerSavedState(parcel, classLoader);
                return pagerSavedState;
            default:
                // Unmatched type values, such as 8 or -1, fall through to this class.
                return new ViewGroupSavedState(parcel, classLoader);
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = type;
        if (i == 0) {
            // Without a class loader argument, null is passed on both here and to createState.
            Parcelable readParcelable = parcel.readParcelable(null);
            if (readParcelable == null) {
                return SavedStateBase.EMPTY_STATE;
            }
            throw new IllegalStateException("superState must be null");
        }
        return createState(parcel, null);
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        int i = type;
        if (i == 0) {
            // Type 0 is handled before createState, so both createFromParcel overloads return
            // EMPTY_STATE or throw without building any object.
            Parcelable readParcelable = parcel.readParcelable(classLoader);
            if (readParcelable == null) {
                return SavedStateBase.EMPTY_STATE;
            }
            throw new IllegalStateException("superState must be null");
        }
        return createState(parcel, classLoader);
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new SavedStateBase[i];
            case 1:
                return new WidgetSavedState[i];
            case 2:
                return new SavedState[i];
            case 3:
                return new LayoutSavedState[i];
            case 4:
                return new PanelSavedState[i];
            case 5:
                return new BehaviorSavedState[i];
            case 6:
                return new SideSheetSavedState[i];
            case 7:
                return new PagerSavedState[i];
            default:
                // The same default as createState, so arrays always match the objects built for
                // that type.
                return new ViewGroupSavedState[i];
        }
    }
}
