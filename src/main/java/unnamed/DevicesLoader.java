/*
 * Coroutine body that asks DeviceGate for the "devices" listing, using the activity, user and
 * password it captured, and returns that result or a failure value built from whatever was thrown.
 * create copies the captured values into a fresh instance and stores the scope in L$0. invoke goes
 * through create and then runs invokeSuspend with Unit.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DevicesLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    public final AppCompatActivity $context;
    public Object L$0;
    public final String $password;
    public final String $user;

    public DevicesLoader(AppCompatActivity baseActivity, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.$context = baseActivity;
        this.$user = str;
        this.$password = str2;
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Object> obj2) {
        return ((DevicesLoader) (Object) create(obj, obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DevicesLoader devicesLoader = new DevicesLoader(this.$context, this.$user, this.$password, continuation);
        devicesLoader.L$0 = obj;
        return (Continuation) (Object) devicesLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppUtils.throwIfFailure(obj);
        // result holds the scope only as a placeholder; both the success path and the catch path
        // overwrite it.
        Object result = (CoroutineScope) this.L$0;
        AppCompatActivity baseActivity = this.$context;
        String str = this.$user;
        String str2 = this.$password;
        // Any Throwable, including a failed null check, becomes a failure value (the kotlin.Result
        // failure form), which the caller reads as "no list".
        try {
            DeviceGate deviceGate = DeviceGate.INSTANCE;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseActivity, "context");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "user");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "password");
            // No extra parameters are sent: the last argument is an immutable empty map.
            result = deviceGate.listDevices(baseActivity, "devices", str, str2, java.util.Collections.emptyMap());
        } catch (Throwable th) {
            result = AppUtils.wrapFailure(th);
        }
        return result;
    }
}
