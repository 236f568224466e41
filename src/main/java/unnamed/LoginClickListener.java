/*
 * Click handler for the login button that validates the entered credentials and starts the login
 * coroutine. Both fields are trimmed, and if either is then empty an error message is shown and
 * nothing else happens. Otherwise the error view is hidden, the keyboard is closed and the button
 * is disabled with progress text before LoginCoroutine is launched. The disabled button receives
 * no further clicks while the attempt is in progress.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivetor.player.ui.LoginActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class LoginClickListener implements View.OnClickListener {
    public final Button loginButton;
    public final LoginActivity loginActivity;
    public final TextView errorView;
    public final PlayerSettings prefs;
    public final EditText passwordField;
    public final EditText usernameField;

    public LoginClickListener(EditText editText, EditText editText2, TextView textView, LoginActivity loginActivity, Button button, PlayerSettings portrait) {
        this.usernameField = editText;
        this.passwordField = editText2;
        this.errorView = textView;
        this.loginActivity = loginActivity;
        this.loginButton = button;
        this.prefs = portrait;
    }

    @Override
    public final void onClick(View view) {
        int flag = LoginActivity.DEFAULT_FLAG;
        LoginActivity loginActivity = this.loginActivity;
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        PlayerSettings prefs = this.prefs;
        Intrinsics.checkNotNullParameter(prefs, "$prefs");
        String str = StringsKt.trim((CharSequence) this.usernameField.getText().toString()).toString();
        String trimmedPassword = StringsKt.trim((CharSequence) this.passwordField.getText().toString()).toString();
        // Whitespace-only input counts as empty because trimming happens first; "  " becomes "".
        if (str.length() == 0 || trimmedPassword.length() == 0) {
            this.errorView.setText("Introduza o utilizador e a palavra-passe.");
            this.errorView.setVisibility(View.VISIBLE);
            return;
        }
        // Clears any error left from an earlier attempt before the new one starts.
        this.errorView.setVisibility(View.GONE);
        loginActivity.hideKeyboard();
        this.loginButton.setEnabled(false);
        this.loginButton.setText("A entrar…");
        // Runs in the activity's scope with the trimmed values, on the IO dispatcher since the
        // login does network calls. The coroutine also receives the button and the error view.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(loginActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoginCoroutine(loginActivity, this.prefs, str, trimmedPassword, this.loginButton, this.errorView, null));
    }
}
