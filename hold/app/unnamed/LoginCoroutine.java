package unnamed;

import com.brivetor.player.ui.LoginActivity;

public final class LoginCoroutine extends aH implements Sk {
    public Object scope;
    public final LoginActivity activity;
    public final PlayerSettings settings;
    public final String username;
    public final String password;

    public LoginCoroutine(LoginActivity activity, PlayerSettings settings, String username, String password, yb continuation) {
        this.activity = activity;
        this.settings = settings;
        this.username = username;
        this.password = password;
        super(2, continuation);
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        return ((LoginCoroutine) g((Ub) obj, (yb) obj2)).i(wJ.a);
    }

    @Override
    public final yb g(Object obj, yb continuation) {
        String username = this.username;
        String password = this.password;
        // Each start gets a fresh instance with the same credentials, bound to the new
        // continuation.
        LoginCoroutine loginCoroutine = new LoginCoroutine(this.activity, this.settings, username, password, continuation);
        loginCoroutine.scope = obj;
        return loginCoroutine;
    }

    @Override
    public final Object i(Object obj) {
        Ct.X(obj);
        Ub coroutineScope = (Ub) this.scope;
        LoginActivity activity = this.activity;
        PlayerSettings settings = this.settings;
        String username = this.username;
        String password = this.password;
        Object result;
        try {
            // Any throwable from loading servers, logging in or binding is caught and wrapped by
            // Ct.q. A failure comes back as a value inside jC and does not propagate.
            result = LoginService.login(ServerPool.INSTANCE.loadServers(activity, settings.getHost()), username, password, ThemeColors.makeSafeName(activity, AppConfig.appName), new ActivityCallback(activity, 0));
            // Runs only if login returned without throwing. The login result is what gets
            // returned.
            DeviceGate.INSTANCE.bind(activity, username, password);
        } catch (Throwable th) {
            result = Ct.q(th);
        }
        return new jC(result);
    }
}
