package unnamed;

import com.brivetor.player.ui.VlcPlayerActivity;

/**
 * Probes a stream URL and turns the outcome into an error code for the STREAM screen.
 */
public final class StreamOpenCoroutine extends SuspendLambda2 implements SuspendFunction2 {
    public final VlcPlayerActivity activity;
    public final String url;

    public StreamOpenCoroutine(VlcPlayerActivity vlcPlayerActivity, String str, SuspendContinuation continuation) {
        super(2, continuation);
        this.activity = vlcPlayerActivity;
        this.url = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StreamOpenCoroutine) create((CoroutineScope2) obj, (SuspendContinuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        return new StreamOpenCoroutine(this.activity, this.url, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object probeResult;
        AppUtils.throwIfFailure(obj);
        VlcPlayerActivity vlcPlayerActivity = this.activity;
        // Throws if prefs is still uninitialized, before any network probe starts.
        if (vlcPlayerActivity.prefs == null) {
            RuntimeChecks.throwUninitialized("prefs");
            throw null;
        }
        String safeName = ThemeColors.makeSafeName(vlcPlayerActivity, AppConfig.appName);
        // The unlocked category count is read before probing and passed into the error code.
        int size = vlcPlayerActivity.unlockedCategories.size();
        String str = this.url;
        RuntimeChecks.requireNotNull("url", str);
        RuntimeChecks.requireNotNull("userAgent", safeName);
        ScreenType screenType = ScreenType.STREAM;
        try {
            probeResult = ConnectionDiagnostics.probeUrl(vlcPlayerActivity, str, safeName);
        } catch (Throwable th) {
            probeResult = AppUtils.wrapFailure(th);
        }
        // Any throwable from the probe becomes a Diagnosis of kind OTHER, so an error code is
        // always built.
        Diagnosis fallback = new Diagnosis(NetworkErrorKind.OTHER);
        return ConnectionDiagnostics.buildErrorCode(vlcPlayerActivity, screenType, (Diagnosis) (probeResult instanceof Failure ? fallback : probeResult), size);
    }
}
