/*
 * A coroutine body that performs a login with fixed credentials and reports the outcome to the
 * login screen. invoke builds a fresh copy bound to the given scope and runs it. invokeSuspend
 * loads the servers for the stored host, logs in under an app-derived name and then binds the
 * device. It packs the outcome into one value and posts that value to deliver on the UI thread.
 * deliver either persists the login and restarts the app, or picks an error message by exception
 * type and, for a device limit, offers a dialog to manage devices.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brivetor.player.ui.LoginActivity;
import com.brivetor.player.ui.SplashActivity;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoginCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final LoginActivity activity;
    /**
     * Supplies the host the servers are loaded from; receives host, username and password after a
     * successful login.
     */
    public final PlayerSettings settings;
    public final String username;
    public final String password;
    /**
     * Disabled elsewhere during the attempt; deliver re-enables and relabels it on failure, and
     * its click is the retry the device-limit dialog runs.
     */
    public final Button loginButton;
    /**
     * Made visible only on failure, holding the message chosen in deliver.
     */
    public final TextView errorView;

    public LoginCoroutine(LoginActivity activity, PlayerSettings settings, String username, String password, Button loginButton, TextView errorView, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.settings = settings;
        this.username = username;
        this.password = password;
        this.loginButton = loginButton;
        this.errorView = errorView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each run uses only the values captured at construction, so a retry needs a new instance
        // built with the same arguments.
        return ((LoginCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String username = this.username;
        String password = this.password;
        LoginCoroutine loginCoroutine = new LoginCoroutine(this.activity, this.settings, username, password, this.loginButton, this.errorView, continuation);
        loginCoroutine.scope = obj;
        return loginCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        LoginActivity activity = this.activity;
        PlayerSettings settings = this.settings;
        String username = this.username;
        String password = this.password;
        Object result;
        try {
            // Any throwable from loading servers, logging in or binding is caught and wrapped by
            // createFailure. A failure comes back as a value and does not propagate.
            // Every server tried is scored in the pool, as the pool's own picks are.
            result = LoginService.login(ServerPool.INSTANCE.loadServers(activity, settings.getHost()), username, password, ThemeColors.makeSafeName(activity, AppConfig.appName), new ServerPickCallback(ServerPool.INSTANCE, activity));
            // Binding runs only if login returned without throwing. A bind failure replaces the
            // login result with a failure, so the credentials are not saved.
            DeviceGate.INSTANCE.bind(activity, username, password);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // Copied into an effectively final local so the lambda can capture it.
        Object outcome = result;
        // Views and activity navigation belong on the UI thread, so the outcome is handed over
        // there and invokeSuspend returns Unit at once.
        activity.runOnUiThread(() -> deliver(outcome));
        return Unit.INSTANCE;
    }

    /**
     * On the UI thread: a login that went through saves the line and restarts at the splash
     * (server check, catalogue, expiry notice); a failed one shows why and frees the button.
     */
    private void deliver(Object outcome) {
        LoginActivity activity = this.activity;
        // The user may have left while the network work ran; a finishing or destroyed activity
        // gets nothing, and no settings are saved.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (!(outcome instanceof Result.Failure)) {
            // A non-failure outcome is the ServerConnection returned by LoginService.login, and
            // its host is the one stored.
            ServerConnection connection = (ServerConnection) outcome;
            this.settings.setHost(connection.host);
            this.settings.setUsername(this.username);
            this.settings.setPassword(this.password);
            activity.startActivity(new Intent(activity, SplashActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            activity.finish();
            return;
        }
        Throwable error = ((Result.Failure) outcome).exception;
        String message;
        // A LoginException shows its own message, a RecoverableException has its reason code
        // mapped by LoginErrors, and anything else gets a fixed prefix plus a diagnosis of the
        // error.
        if (error instanceof LoginException) {
            message = error.getMessage();
        } else if (error instanceof RecoverableException) {
            message = LoginErrors.getReasonMessage(((RecoverableException) error).message);
        } else {
            // Errors that are not DiagnosedException fall back to ScreenType.PANEL and code 0 for
            // the diagnostic text.
            ScreenType screen = error instanceof DiagnosedException ? ((DiagnosedException) error).screen : ScreenType.PANEL;
            int code = error instanceof DiagnosedException ? ((DiagnosedException) error).code : 0;
            message = "Não foi possível ligar ao servidor. "
                    + ConnectionDiagnostics.buildErrorMessage(activity, screen, ConnectionDiagnostics.diagnose(activity, error), code);
        }
        this.errorView.setText(message);
        this.errorView.setVisibility(View.VISIBLE);
        this.loginButton.setEnabled(true);
        this.loginButton.setText("Entrar");
        // Only the reason code device_limit opens the dialog; other recoverable reasons just show
        // their message.
        if (error instanceof RecoverableException && "device_limit".equals(((RecoverableException) error).message)) {
            // As the main screen's device warning: the line's devices list, to remove one; closing
            // the list logs in again with the same credentials (the button's own click).
            new AlertDialog.Builder(activity).setTitle("Limite de dispositivos").setMessage(message).setNegativeButton("Mais tarde", null)
                    .setPositiveButton("Gerir dispositivos", new DialogClickHandler2(activity, this.username, this.password, (LeaveTopProvider) this.loginButton::performClick, 1)).show();
        }
    }
}
