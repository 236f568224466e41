/*
 * Pairs a view with a map of named values and a listeners list. Equality and hashing use only the
 * view and the map.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class ViewValues {

    public final HashMap values;
    public final ArrayList listeners;
    public final View view;

    public ViewValues(View view) {
        this.values = new HashMap();
        this.listeners = new ArrayList();
        this.view = view;
    }

    public final boolean equals(Object other) {
        // The view is compared by reference and the map by content. Listeners take no part in
        // equality.
        return other instanceof ViewValues
                && this.view == ((ViewValues) other).view
                && this.values.equals(((ViewValues) other).values);
    }

    public final int hashCode() {
        // Uses the same two fields as equals, so equal instances hash alike.
        int result = this.view.hashCode() * 31;
        return result + this.values.hashCode();
    }

    public final String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(this.hashCode()) + ":\n";
        returnValue = new StringBuilder(returnValue).append("    view = ")
                .append(this.view).append("\n").toString() + "    values:";
        HashMap values = this.values;

        // Each entry is printed as key and value followed by a newline.
        for (String key : (Set<String>) values.keySet()) {
            returnValue = returnValue + "    " + key + ": " + values.get(key) + "\n";
        }

        return returnValue;
    }
}
