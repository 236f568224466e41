/*
 * Builds the login screen from PlayerSettings. It prefills the stored username and password and
 * shows any error passed in the "login_error" intent extra. It colours the screen and its text
 * from the settings' background, surface and accent colours. On-screen keyboard actions chain the
 * username field to the password field. The password field's editor listener and the click
 * listener both receive the login button, and the click listener also gets the fields, error view,
 * activity and settings to handle submission. attachBaseContext wraps the context with a font
 * scale before any layout is inflated.
 */
package com.brivetor.player.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.play.player.R;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.EditorActionListener;
import unnamed.LoginClickListener;
import unnamed.PlayerSettings;
import unnamed.ThemeColors;

public final class LoginActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Public helper, not called within this class; keeps any EditText from holding focus after the
     * keyboard is hidden.
     */
    public final void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        Object systemService = getSystemService("input_method");
        InputMethodManager inputManager = null;
        if (systemService instanceof InputMethodManager) {
            inputManager = (InputMethodManager) systemService;
        }
        if (inputManager != null) {
            // The focused view's window token is used, or the decor view's when nothing has focus,
            // so the request has a valid window either way.
            inputManager.hideSoftInputFromWindow((currentFocus == null ? getWindow().getDecorView() : currentFocus).getWindowToken(), 0);
        }
        if (currentFocus instanceof EditText) {
            ((EditText) currentFocus).clearFocus();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads AppConfig before AppConfig.loginSubtitle is read further down.
        AppConfig.load(this);
        // Television devices get their own layout; both layouts must contain every view id looked
        // up below.
        setContentView(ThemeColors.isTelevision(this) ? R.layout.activity_login_tv : R.layout.activity_login);
        PlayerSettings settings = new PlayerSettings(this);
        EditText usernameField = (EditText) findViewById(R.id.user);
        EditText passwordField = (EditText) findViewById(R.id.pass);
        Button loginButton = (Button) findViewById(R.id.enter);
        TextView errorView = (TextView) findViewById(R.id.message);
        if (!settings.getUsername().isEmpty()) {
            usernameField.setText(settings.getUsername());
        }
        if (!settings.getPassword().isEmpty()) {
            passwordField.setText(settings.getPassword());
        }
        String stringExtra = getIntent().getStringExtra("login_error");
        if (stringExtra != null) {
            // An empty extra is treated like a missing one, so the error view keeps its layout
            // visibility instead of showing blank text.
            if (!(!stringExtra.isEmpty())) {
                stringExtra = null;
            }
            if (stringExtra != null) {
                errorView.setText(stringExtra);
                errorView.setVisibility(0);
            }
        }
        // Writes a static field, so the surface colour is set on shared state before the button is
        // styled below.
        ThemeColors.primaryColor = settings.getSurfaceColor();
        findViewById(R.id.root).setBackgroundColor(settings.getBackgroundColor());
        ImageView logoView = (ImageView) findViewById(R.id.logo);
        logoView.setVisibility(0);
        logoView.setImageResource(R.drawable.brand_logo);
        TextView brandView = (TextView) findViewById(R.id.brand);
        brandView.setText(PlayerSettings.getHostOverride());
        // Brand and subtitle colours are both derived from the same background colour so the text
        // stays readable against it.
        brandView.setTextColor(ThemeColors.contrastingBaseColor(settings.getBackgroundColor()));
        TextView subtitleView = (TextView) findViewById(R.id.subtitle);
        subtitleView.setText(AppConfig.loginSubtitle);
        subtitleView.setTextColor(ThemeColors.readableTextColor(settings.getBackgroundColor()));
        ThemeColors.styleButton(loginButton, settings.getAccentColor());
        // IME_ACTION_NEXT moves from username to password; the password field gets
        // IME_ACTION_DONE, whose action goes to the listener holding the login button.
        usernameField.setImeOptions(5);
        passwordField.setImeOptions(6);
        passwordField.setOnEditorActionListener(new EditorActionListener(1, loginButton));
        loginButton.setOnClickListener(new LoginClickListener(usernameField, passwordField, errorView, this, loginButton, settings));
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the font scale applies to every view inflated afterwards.
        super.attachBaseContext(AppUtils.wrapWithFontScale(newBase));
    }
}
