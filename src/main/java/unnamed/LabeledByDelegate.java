package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

public final class LabeledByDelegate extends View.AccessibilityDelegate {
   public final TextInputHolder holder;

   public LabeledByDelegate(TextInputHolder holder) {
      this.holder = holder;
   }

   // Marks the input's edit text as the label of this view for accessibility services.
   @Override
   public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
      // Super runs first, so the default node fields exist before the label is added.
      super.onInitializeAccessibilityNodeInfo(view, info);
      EditText editText = this.holder.inputLayout.getEditText();
      // No label is set while the layout has no edit text.
      if (editText != null) {
         info.setLabeledBy(editText);
      }

   }
}
