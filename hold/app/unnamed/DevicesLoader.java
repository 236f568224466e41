package unnamed;

/**
 * Coroutine body that lists devices for the given user and password. create builds a fresh
 * instance per call and stores that call's scope in L$0.
 */
public final class DevicesLoader extends SuspendLambda2 implements SuspendFunction2 {
    public final BaseActivity $context;
    public Object L$0;
    public final String $password;
    public final String $user;

    public DevicesLoader(BaseActivity baseActivity, String str, String str2, CoroutineContinuation continuation) {
        super(2, continuation);
        this.$context = baseActivity;
        this.$user = str;
        this.$password = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DevicesLoader) create((CoroutineScope2) obj, (CoroutineContinuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final CoroutineContinuation create(Object obj, CoroutineContinuation continuation) {
        DevicesLoader devicesLoader = new DevicesLoader(this.$context, this.$user, this.$password, continuation);
        devicesLoader.L$0 = obj;
        return devicesLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If resumed with a failure, rethrows it before any work.
        AppUtils.throwIfFailure(obj);
        Object result = (CoroutineScope2) this.L$0;
        BaseActivity baseActivity = this.$context;
        String str = this.$user;
        String str2 = this.$password;
        // Any Throwable, including a failed null check, becomes a failure value. The caller always
        // gets a ResultBox.
        try {
            DeviceGate deviceGate = DeviceGate.INSTANCE;
            NullSafety.checkParameter("context", baseActivity);
            NullSafety.checkParameter("user", str);
            NullSafety.checkParameter("password", str2);
            result = deviceGate.listDevices(baseActivity, "devices", str, str2, EmptyMaps.INSTANCE);
        } catch (Throwable th) {
            result = AppUtils.wrapFailure(th);
        }
        return new ResultBox(result);
    }
}
