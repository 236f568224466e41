/*
 * Downloads one subtitle through an OpenSubtitlesClient built from settings held by the
 * XtreamClient, then writes it as an .srt file through SubtitleFiles. The body never suspends, so
 * invoke() can call invokeSuspend directly, while invoke(scope, continuation) first uses create to
 * make a new instance. Any throwable is turned into a failure, and the result is boxed by
 * ResultBoxes as either success or failure.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class SubtitleFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The scope passed to create.
     */
    public Object receiver;
    public final XtreamClient request;
    public final DeviceSource track;

    public SubtitleFetchCoroutine(XtreamClient xtreamClient, DeviceSource deviceSource, Continuation continuation) {
        super(2, continuation);
        this.request = xtreamClient;
        this.track = deviceSource;
    }

    public SubtitleFetchCoroutine(XtreamClient xtreamClient, DeviceSource deviceSource) {
        this(xtreamClient, deviceSource, null);
    }

    /**
     * Runs the download at once on the calling thread (callers do so on Dispatchers.IO). Gives a
     * boxed kotlin.Result: the written file's Uri, or the failure.
     */
    public Object invoke() {
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a new instance, so runs never share state.
        return ((SubtitleFetchCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        SubtitleFetchCoroutine coroutine = new SubtitleFetchCoroutine(this.request, this.track, continuation);
        coroutine.receiver = receiver;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object downloadSubtitleResult;
        // Rethrows when resumed with a failure; a resume with Unit passes through.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope2 = (CoroutineScope) this.receiver;
        XtreamClient xtreamClient = this.request;
        DeviceSource deviceSource = this.track;
        try {
            AnimationTracker downloadSubtitle = new OpenSubtitlesClient((PlayerSettings) xtreamClient.username).downloadSubtitle(deviceSource.fileId);
            // The name is the first 30 characters of the track's fileName. If that is blank, the
            // downloaded file's own name is used without its last extension, or whole when it has
            // no dot; for example, "movie.en.srt" becomes "movie.en".
            String truncate = StringsKt.take(deviceSource.fileName, 30);
            if (StringsKt.isBlank(truncate)) {
                truncate = StringsKt.substringBeforeLast((String) downloadSubtitle.secondary, '.', (String) downloadSubtitle.secondary);
            }
            BaseActivity host = (BaseActivity) xtreamClient.host;
            byte[] bytes = (byte[]) downloadSubtitle.primary;
            String language = (String) xtreamClient.userAgent;
            Intrinsics.checkNotNullParameter(host, "context");
            Intrinsics.checkNotNullParameter(bytes, "bytes");
            Intrinsics.checkNotNullParameter(language, "language");
            // A null return means nothing was written, and the SubtitleException raised for it is
            // caught below like any other error.
            downloadSubtitleResult = SubtitleFiles.writeSubtitleFile(host, bytes, "srt", "application/x-subrip", truncate, language);
            if (downloadSubtitleResult == null) {
                throw new SubtitleException(ErrorKind.OTHER, "unreadable");
            }
        } catch (Throwable th) {
            // Every Throwable, including errors from the download, becomes a failure value inside
            // the Result instead of propagating.
            downloadSubtitleResult = ResultKt.createFailure(th);
        }
        return downloadSubtitleResult instanceof kotlin.Result.Failure
                ? ResultBoxes.failed(((kotlin.Result.Failure) downloadSubtitleResult).exception)
                : ResultBoxes.succeeded(downloadSubtitleResult);
    }
}
