/*
 * Coroutine body that probes a stream URL for the VLC player activity and turns the outcome into
 * an error code. It checks that the activity's prefs are set and builds a user agent from the app
 * name. It then probes the URL and builds the code with the number of unlocked categories. If the
 * probe fails, a generic OTHER diagnosis is used instead.
 */
package unnamed;

import com.brivetor.player.ui.VlcPlayerActivity;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class StreamOpenCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    public final VlcPlayerActivity activity;
    public final String url;

    public StreamOpenCoroutine(VlcPlayerActivity vlcPlayerActivity, String str, Continuation continuation) {
        super(2, continuation);
        this.activity = vlcPlayerActivity;
        this.url = str;
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Object> obj2) {
        // Each call builds a fresh copy through create and runs it at once, resuming with Unit.
        return ((StreamOpenCoroutine) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StreamOpenCoroutine(this.activity, this.url, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object probeResult;
        // If the coroutine was resumed with a failure, this rethrows it before any work starts.
        AppUtils.throwIfFailure(obj);
        VlcPlayerActivity vlcPlayerActivity = this.activity;
        // Reading prefs before it has been set throws, the same as an uninitialised lateinit
        // property.
        if (vlcPlayerActivity.prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        String safeName = ThemeColors.makeSafeName(vlcPlayerActivity, AppConfig.appName);
        int size = vlcPlayerActivity.unlockedCategories.size();
        String str = this.url;
        Intrinsics.checkNotNullParameter(str, "url");
        Intrinsics.checkNotNullParameter(safeName, "userAgent");
        ScreenType screenType = ScreenType.STREAM;
        // Any Throwable from the probe, not only I/O errors, is wrapped as a failure instead of
        // escaping the coroutine.
        try {
            probeResult = ConnectionDiagnostics.probeUrl(vlcPlayerActivity, str, safeName);
        } catch (Throwable th) {
            probeResult = AppUtils.wrapFailure(th);
        }
        Diagnosis fallback = new Diagnosis(NetworkErrorKind.OTHER);
        // When the probe result is a Result.Failure it is replaced by the OTHER diagnosis, so
        // buildErrorCode always receives a Diagnosis.
        return ConnectionDiagnostics.buildErrorCode(vlcPlayerActivity, screenType, (Diagnosis) (probeResult instanceof Result.Failure ? fallback : probeResult), size);
    }
}
