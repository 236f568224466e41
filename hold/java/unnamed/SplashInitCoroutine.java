/*
 * Runs the splash screen's profile sync as a two-argument suspend lambda. invoke builds a fresh
 * instance through create and then runs invokeSuspend. invokeSuspend calls AppUtils.syncProfiles
 * on the activity and returns the outcome in a ResultBox, whether that outcome is a value or a
 * wrapped failure.
 */
package unnamed;

import com.brivetor.player.ui.SplashActivity;

public final class SplashInitCoroutine extends SuspendLambda2 implements SuspendFunction2 {
    public final SplashActivity activity;
    public Object receiver;

    public SplashInitCoroutine(SplashActivity splashActivity, SuspendContinuation continuation) {
        super(2, continuation);
        this.activity = splashActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call gets its own instance, so the receiver set in create is never shared between
        // runs; the Unit argument is only the starting resume value.
        return ((SplashInitCoroutine) create((CoroutineScope2) obj, (SuspendContinuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        SplashInitCoroutine splashInitCoroutine = new SplashInitCoroutine(this.activity, continuation);
        // The first argument, the coroutine scope, is kept here so invokeSuspend can read it back
        // from this.receiver.
        splashInitCoroutine.receiver = obj;
        return splashInitCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The incoming resume value is passed through this check before any sync work starts.
        AppUtils.throwIfFailure(obj);
        CoroutineScope2 coroutineScope2 = (CoroutineScope2) this.receiver;
        SplashActivity splashActivity = this.activity;
        // Any failure is captured into the returned result instead of being thrown.
        try {
            obj = AppUtils.syncProfiles(splashActivity);
        } catch (Throwable th) {
            obj = AppUtils.wrapFailure(th);
        }
        return new ResultBox(obj);
    }
}
