package unnamed;

public final class SubtitleFetchCoroutine extends SuspendLambda2 implements SuspendFunction2 {
    public Object receiver;
    public final XtreamClient request;
    public final DeviceSource track;

    public SubtitleFetchCoroutine(XtreamClient xtreamClient, DeviceSource deviceSource, ContinuationRef continuation) {
        super(2, continuation);
        this.request = xtreamClient;
        this.track = deviceSource;
    }

    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object scope, Object continuation) {
        // Each call works on a fresh copy, so concurrent runs never share receiver.
        return ((SubtitleFetchCoroutine) create((CoroutineScope2) scope, (ContinuationRef) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final ContinuationRef create(Object receiver, ContinuationRef continuation) {
        SubtitleFetchCoroutine coroutine = new SubtitleFetchCoroutine(this.request, this.track, continuation);
        coroutine.receiver = receiver;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object downloadSubtitleResult;
        // A failed resume result is rethrown here, before any work starts.
        AppUtils.throwIfFailure(result);
        CoroutineScope2 coroutineScope2 = (CoroutineScope2) this.receiver;
        XtreamClient xtreamClient = this.request;
        DeviceSource deviceSource = this.track;
        try {
            AnimationTracker downloadSubtitle = new OpenSubtitlesClient((PlayerSettings) xtreamClient.username).downloadSubtitle(deviceSource.fileId);
            // The file name is the track name cut to 30 characters. If that is blank, the
            // downloaded name is used with its last extension removed, so "movie.en.srt" becomes
            // "movie.en".
            String truncate = StringOps.truncate(30, deviceSource.fileName);
            if (StringUtils2.isBlank(truncate)) {
                truncate = StringOps.substringBeforeLast((String) downloadSubtitle.secondary, '.');
            }
            BaseActivity host = (BaseActivity) xtreamClient.host;
            byte[] bytes = (byte[]) downloadSubtitle.primary;
            String language = (String) xtreamClient.userAgent;
            Checks.notNullParameter("context", host);
            Checks.notNullParameter("bytes", bytes);
            Checks.notNullParameter("language", language);
            downloadSubtitleResult = SubtitleFiles.writeSubtitleFile(host, bytes, "srt", "application/x-subrip", truncate, language);
            // A null write result is turned into an exception, so the catch below reports it like
            // any other failure.
            if (downloadSubtitleResult == null) {
                throw new SubtitleException(ErrorKind.OTHER, "unreadable");
            }
        } catch (Throwable th) {
            // Every Throwable, including errors from the download, becomes a failure value inside
            // the ResultBox instead of propagating.
            downloadSubtitleResult = AppUtils.wrapFailure(th);
        }
        return new ResultBox(downloadSubtitleResult);
    }
}
