/*
 * leaveTop reports the activity as fully drawn and returns null; the constructor accepts only a
 * BaseActivity.
 */
package unnamed;

import androidx.activity.ComponentActivity;

public final class ReportDrawnCallable implements LeaveTopProvider {
   public final ComponentActivity activity;

   public ReportDrawnCallable(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object leaveTop() {
      this.activity.reportFullyDrawn();
      return null;
   }
}
