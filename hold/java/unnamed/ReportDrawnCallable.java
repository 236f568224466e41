package unnamed;

public final class ReportDrawnCallable implements LeaveTopProvider {
   public final Z9 activity;

   public ReportDrawnCallable(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object leaveTop() {
      // Reports the activity fully drawn on every call and returns null.
      this.activity.reportFullyDrawn();
      return null;
   }
}
