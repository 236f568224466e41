/*
 * Abstract HorizontalScrollView that is also its own item-selection listener, leaving both
 * listener callbacks to subclasses.
 */
package unnamed;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;

public abstract class OnItemSelectedScrollView extends HorizontalScrollView implements AdapterView.OnItemSelectedListener {

   protected OnItemSelectedScrollView(Context context) {
      super(context);
   }
}
